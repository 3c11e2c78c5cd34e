package style

import android.app.Activity
import android.os.Build
import androidx.core.view.WindowInsetsControllerCompat

/** Styles the screen's navigation bar (navbar.WindowStyler.applyNavigationBar does the same for the navigation screens). */
object StatusBarStyler {
    /** Bit 2 of [flags] means no colour was given, and the bar is black; its icons stay light. */
    @JvmStatic
    fun apply(activity: Activity, color: Int, flags: Int) {
        val barColor = if (flags and 2 != 0) 0xFF000000.toInt() else color
        try {
            val window = activity.window
            window.navigationBarColor = barColor
            if (Build.VERSION.SDK_INT >= 28) window.navigationBarDividerColor = barColor
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
