/*
 * Immutable route-picking state (start, end, transport mode) that is emitted as a UiEffect and
 * written to a Parcel by hand. writeToParcel and CREATOR must agree on the same order: a presence
 * flag then the location for the start, the same for the end, then the mode int.
 */
package app.navigation2

import android.os.Parcel
import android.os.Parcelable
import framework.mvi.UiEffect
import app.model.CommonLocationModel

data class AddDestinationState(
    val startPosition: CommonLocationModel? = null,
    val endPosition: CommonLocationModel? = null,
    val currentTransportType: Int = 0
) : UiEffect, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 followed by the location, or a lone 0 when null; the reader checks this flag
        // before reading a location.
        startPosition?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        endPosition?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(currentTransportType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reading one field more or fewer than writeToParcel wrote shifts every later read and
     * corrupts the restored state.
     */
    companion object CREATOR : Parcelable.Creator<AddDestinationState> {
        override fun createFromParcel(parcel: Parcel): AddDestinationState {
            return AddDestinationState(
                if (parcel.readInt() == 0) null else CommonLocationModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CommonLocationModel.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AddDestinationState?> {
            return arrayOfNulls(size)
        }
    }

}
