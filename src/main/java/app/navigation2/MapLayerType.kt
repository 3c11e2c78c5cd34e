/*
 * Two map layer kinds, made Parcelable by hand. One is a route-generation type that carries one
 * Int, and the other is a stateless default route. Each writes its fields and reads them back
 * through its own CREATOR in the same order.
 */
package app.navigation2

import android.os.Parcel
import android.os.Parcelable

sealed class MapLayerType : Parcelable {

    override fun describeContents(): Int = 0

    data class TypeGenerateRoute(
        val fromType: Int = 0
    ) : MapLayerType() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(fromType)

        companion object CREATOR : Parcelable.Creator<TypeGenerateRoute> {
            override fun createFromParcel(parcel: Parcel) = TypeGenerateRoute(parcel.readInt())
            override fun newArray(size: Int): Array<TypeGenerateRoute?> = arrayOfNulls(size)
        }
    }

    object DefaultRoute : MapLayerType() {
        /**
         * Nothing is written because the object holds no state, and reading gives back the same
         * singleton.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {}

        @JvmField
        val CREATOR: Parcelable.Creator<DefaultRoute> = object : Parcelable.Creator<DefaultRoute> {
            override fun createFromParcel(parcel: Parcel) = DefaultRoute
            override fun newArray(size: Int): Array<DefaultRoute?> = arrayOfNulls(size)
        }
    }

}
