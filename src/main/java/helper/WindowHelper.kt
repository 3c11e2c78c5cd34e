package helper

import android.os.Build
import android.view.WindowManager

object WindowHelper {

    /** Lets the window draw into the display cutout along the short edges (API 28 and later). */
    @JvmStatic
    fun applyCutoutMode(attrs: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
