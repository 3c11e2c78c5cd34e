package app.toast

import android.content.Context
import toast.CuteToast

/** Builds the app's short message from a ToastData; show(ms) keeps it on screen that long. */
object ToastHelper {
    fun build(context: Context, data: ToastData): CuteToast = CuteToast.make(context) { text = data.text }
}
