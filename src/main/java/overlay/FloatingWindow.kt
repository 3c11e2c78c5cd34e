package overlay

import android.content.Context
import android.content.Intent
import app.overlay.OverlayPermission
import gps.speedometer.gpsspeedometer.odometer.windowmode.service.WindowModeService

/** Shows or hides the floating speed window (window mode) through [WindowModeService]. */
object FloatingWindow {

    /** Starts the window service when the overlay permission allows it; returns whether it started. */
    @JvmStatic
    fun show(context: Context): Boolean {
        if (!OverlayPermission.hasOverlayPermission(context)) return false
        return try {
            context.startService(Intent(context, WindowModeService::class.java)) != null
        } catch (e: Exception) {
            // Background start limits: the window is shown the next time the settings screen asks.
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun hide(context: Context) {
        context.stopService(Intent(context, WindowModeService::class.java))
    }
}
