package systembar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.core.view.WindowInsetsControllerCompat

/** Navigation bar styling of the secondary screens (the same as navbar.WindowStyler.applyNavigationBar). */
object SystemBarHelper {
    /**
     * Paints the navigation bar [color] (black when bit 2 of [flags] says no colour was given), with
     * light icons.
     */
    @JvmStatic
    fun setup(activity: Activity, color: Int, flags: Int) {
        val barColor = if (flags and 2 != 0) Color.BLACK else color
        try {
            val window = activity.window
            window.navigationBarColor = barColor
            if (Build.VERSION.SDK_INT >= 28) window.navigationBarDividerColor = barColor
            if (Build.VERSION.SDK_INT >= 29) window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
