package toast

import android.app.Activity
import android.graphics.Typeface

/** Text, font and colour of a short message over the current screen. */
data class ToastMessage(val text: String, val typeface: Typeface?, val textColor: Int)

/** Short messages over the current screen (shown through [CuteToast]). */
object ToastManager {
    /** A toast of [message] for [activity]; show(durationMillis) puts it up. */
    fun show(activity: Activity, message: ToastMessage): CuteToast = CuteToast.make(activity) { text = message.text }

    fun make(activity: Activity, message: ToastMessage): CuteToast = show(activity, message)
}
