package product

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import iap2.IapProductItem

/**
 * One plan of the main paywall: the store [sku], its title and description, an internal
 * [productId] ("month", "year1", "life2"...) used in event names, an optional tag text and the
 * regular prices shown struck through.
 */
data class IapProduct(
    val sku: String,
    val title: String,
    val desc: CharSequence,
    val productId: String,
    val discountText: String? = null,
    val isMultiYear: Boolean = false,
    val originFirstPrice: String? = null,
    val originSecondPrice: String? = null,
    val isBestValue: Boolean = false,
    val cornerOutSize: Boolean = false,
) : Parcelable {

    /** A placeholder plan with no sku, before the view model has built the real list. */
    constructor(context: Context) : this("", "", "", "")

    /** The store product id. */
    val id: String get() = sku

    /** The multi-year offer is the free-trial upgrade, whose button reads "try for free". */
    val isUpgrade: Boolean get() = isMultiYear

    /** This plan as a row of the plan list (keyed by sku, tagged when it has a discount text). */
    val item: IapProductItem
        get() = IapProductItem(
            sku, title, desc, productId, originFirstPrice ?: "", originSecondPrice ?: "",
            hasTag = !discountText.isNullOrEmpty(), tagText = discountText, showTag = isBestValue,
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(title)
        TextUtils.writeToParcel(desc, parcel, flags)
        parcel.writeString(productId)
        parcel.writeString(discountText)
        parcel.writeInt(if (isMultiYear) 1 else 0)
        parcel.writeString(originFirstPrice)
        parcel.writeString(originSecondPrice)
        parcel.writeInt(if (isBestValue) 1 else 0)
        parcel.writeInt(if (cornerOutSize) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IapProduct> {
        override fun createFromParcel(parcel: Parcel): IapProduct = IapProduct(
            parcel.readString()!!, parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), parcel.readString()!!,
            parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(),
            parcel.readInt() != 0, parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<IapProduct?> = arrayOfNulls(size)
    }
}
