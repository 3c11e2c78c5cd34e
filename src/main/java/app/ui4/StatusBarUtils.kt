package app.ui4

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Status bar of the app's dark screens: transparent, drawn over, with light icons. */
object StatusBarUtils {
    /** Makes [activity]'s status bar transparent with light icons; call before its views are set. */
    @JvmStatic
    fun setup(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        updateStatusBar(activity)
    }

    /** Re-applies the light status-bar icons (after the keyboard or a dialog changed them). */
    @JvmStatic
    fun updateStatusBar(activity: Activity) {
        val window = activity.window
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    /** Height of the status bar in pixels, 0 when the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
