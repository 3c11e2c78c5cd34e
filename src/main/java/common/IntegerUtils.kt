package common

import android.content.res.Resources

/** Number helpers for sizes. */
object IntegerUtils {
    /** [dp] in pixels of this device. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
