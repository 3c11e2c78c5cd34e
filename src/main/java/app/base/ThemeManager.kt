package app.base

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Window look of the navigation screens (AdController): drawn behind a transparent status bar
 * with light status-bar icons, as the app's dark screens are.
 */
object ThemeManager {
    @JvmStatic
    fun applyTheme(activity: Activity) {
        val window = activity.window ?: return
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }
}
