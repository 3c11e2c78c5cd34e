package app.snackbar

import android.app.Activity
import android.graphics.Typeface
import toast.CuteToast

/** Text, font and icon of a message bar. */
data class GpsSnackbarData(val text: String, val typeface: Typeface?, val iconRes: Int)

/** A short message over the current screen (shown through CuteToast). */
class SnackbarPresenter private constructor(private val activity: Activity, private val data: GpsSnackbarData) {

    fun show(durationMillis: Long) {
        CuteToast.make(activity) { text = data.text }.show(durationMillis)
    }

    companion object {
        fun make(activity: Activity, data: GpsSnackbarData) = SnackbarPresenter(activity, data)
    }
}
