package app.ui.handlers

import android.content.Context
import android.content.Intent
import androidx.lifecycle.N_2
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity
import gps.speedometer.gpsspeedometer.odometer.windowmode.service.WindowModeService

/**
 * Starts [WindowModeService] from a lifecycle-bound block of the settings screen.
 * A failing service start is ignored.
 */
internal suspend fun SettingsActivity.showWindowViewJob() {
    // The service start runs inside the block passed to N_2.a rather than directly.
    N_2.a(this) {
        val context: Context = activity
        try {
            // Any exception from startService is swallowed, so the settings screen keeps running
            // without window mode.
            context.startService(Intent(context, WindowModeService::class.java))
        } catch (e: Exception) { /* start failures are ignored */ }
    }
}
