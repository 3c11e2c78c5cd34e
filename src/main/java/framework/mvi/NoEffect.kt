package framework.mvi

import android.os.Parcel
import android.os.Parcelable

/** The initial value of a store that keeps no lasting state, only emits UiState steps. */
object NoEffect : UiEffect {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<NoEffect> = object : Parcelable.Creator<NoEffect> {
        override fun createFromParcel(parcel: Parcel): NoEffect = NoEffect

        override fun newArray(size: Int): Array<NoEffect?> = arrayOfNulls(size)
    }
}
