/*
 * Immutable trip state holding a start place, an end place and a transport type; it is used as a
 * UI effect and parcelled by hand. Either position may be null, and the transport type defaults to
 * 0.
 */
package app.navigation2

import android.os.Parcel
import android.os.Parcelable
import app.model.CommonLocationModel
import framework.mvi.UiEffect

data class NavigatorData(
    val startPosition: CommonLocationModel? = null,
    val endPosition: CommonLocationModel? = null,
    val currentTransportType: Int = 0
): UiEffect {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (start, end, then the Int) must match createFromParcel; swapping the two
        // writes would swap start and end on restore.
        parcel.writeParcelable(startPosition, flags)
        parcel.writeParcelable(endPosition, flags)
        parcel.writeInt(currentTransportType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NavigatorData> {
        override fun createFromParcel(parcel: Parcel): NavigatorData = NavigatorData(
            parcel.readParcelable(CommonLocationModel::class.java.classLoader),
            parcel.readParcelable(CommonLocationModel::class.java.classLoader),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<NavigatorData?> = arrayOfNulls(size)
    }
}
