/*
 * Carries one product's display texts and flags, and moves them through a Parcel by hand.
 * writeToParcel and createFromParcel must handle the fields in exactly the same order. Booleans
 * are written as the ints 1 or 0. subtitle goes through TextUtils so that CharSequence styling
 * spans survive.
 */
package iap2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

// Parcelable written out by hand: the build has no kotlin-parcelize plugin (it was @Parcelize).
data class IapProductItem(
    val productId: String,
    val title: String,
    val subtitle: CharSequence,
    val skuEvent: String,
    val rightTitle: String = "",
    val rightSubTitle: String = "",
    val hasTag: Boolean = false,
    val tagText: String? = null,
    val showTag: Boolean = false,
    val isTrial: Boolean = false,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(title)
        TextUtils.writeToParcel(subtitle, parcel, flags)
        parcel.writeString(skuEvent)
        parcel.writeString(rightTitle)
        parcel.writeString(rightSubTitle)
        parcel.writeInt(if (hasTag) 1 else 0)
        parcel.writeString(tagText)
        parcel.writeInt(if (showTag) 1 else 0)
        parcel.writeInt(if (isTrial) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IapProductItem> {
        /**
         * The !! reads assume no null was written for these fields. Only tagText may come back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = IapProductItem(
            parcel.readString()!!, parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0,
            parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<IapProductItem?> = arrayOfNulls(size)
    }
}
