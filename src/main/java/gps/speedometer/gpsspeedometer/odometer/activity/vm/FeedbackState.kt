/*
 * Holds feedback screen state, the chosen photos and selected option ids, and writes it to a
 * Parcel by hand. writeToParcel writes a count and then each item for photos, then for options.
 * ParcelCreator reads them back in that exact order, so the two must change together.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.vm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity

@Keep
data class FeedbackState(
    val photos: List<FeedbackActivity.ImageItem> = emptyList(),
    val option: Set<Int> = emptySet(),
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(photos.size)
        photos.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(option.size)
        option.forEach { dest.writeInt(it) }
    }

    class ParcelCreator : Parcelable.Creator<FeedbackState> {
        override fun createFromParcel(parcel: Parcel): FeedbackState {
            val count = parcel.readInt()
            val photos = ArrayList<FeedbackActivity.ImageItem>(count)
            repeat(count) {
                photos.add(FeedbackActivity.ImageItem.CREATOR.createFromParcel(parcel))
            }
            val optionSize = parcel.readInt()
            // A LinkedHashSet keeps the written order, e.g. options {4, 1} are written as 2, 4, 1
            // and read back as {4, 1}.
            val option = LinkedHashSet<Int>(optionSize)
            repeat(optionSize) {
                option.add(parcel.readInt())
            }
            return FeedbackState(photos, option)
        }

        override fun newArray(size: Int): Array<FeedbackState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackState> = ParcelCreator()
    }
}
