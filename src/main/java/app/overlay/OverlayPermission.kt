package app.overlay

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager

object OverlayPermission {
    /** Same check under the name the settings screen uses. */
    @JvmStatic
    fun isGranted(context: Context): Boolean = hasOverlayPermission(context)

    fun hasOverlayPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT > 27) {
            return Settings.canDrawOverlays(context)
        }
        // On older versions the reported permission may be wrong, so try adding a view to verify it
        if (!Settings.canDrawOverlays(context)) {
            try {
                val systemService = context.getSystemService("window")
                val windowManager = systemService as? WindowManager
                if (windowManager == null) {
                    return false
                }
                val view = View(context)
                val layoutParams = WindowManager.LayoutParams(
                    0,
                    0,
                    2038,
                    24,
                    -2
                )
                view.setLayoutParams(layoutParams)
                windowManager.addView(view, layoutParams)
                windowManager.removeView(view)
            } catch (e: Exception) {
                return false
            }
        }
        return true
    }
}
