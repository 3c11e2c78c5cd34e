/*
 * Holds the payment page state, an entry type and its plan list, and writes it to a Parcel and
 * reads it back through CREATOR. equals and hashCode use both fields.
 */
package iap

import android.os.Parcel
import android.os.Parcelable
import framework.mvi.UiEffect
import product.IapProduct

class IapTestState(
    val iapFromType: Int,
    val products: List<IapProduct>,
) : UiEffect {

    /**
     * Type 1 with no plans; the view model starts from this state.
     */
    constructor() : this(1, emptyList())

    /**
     * Size, then each product, then iapFromType; createFromParcel reads in this same order, so
     * both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(products.size)
            for (product in products) {
                product.writeToParcel(this, flags)
            }
            writeInt(iapFromType)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IapTestState) return false
        if (products != other.products) return false
        return iapFromType == other.iapFromType
    }

    override fun hashCode(): Int = products.hashCode() * 31 + iapFromType.hashCode()

    override fun toString(): String = "IapTest119State(products=$products, iapFromType=$iapFromType)"

    companion object CREATOR : Parcelable.Creator<IapTestState> {
        override fun createFromParcel(parcel: Parcel): IapTestState {
            val size = parcel.readInt()
            val products = ArrayList<IapProduct>(size)
            for (i in 0 until size) {
                products.add(IapProduct.CREATOR.createFromParcel(parcel))
            }
            val iapFromType = parcel.readInt()
            return IapTestState(iapFromType, products)
        }

        override fun newArray(size: Int): Array<IapTestState?> = arrayOfNulls(size)
    }
}
