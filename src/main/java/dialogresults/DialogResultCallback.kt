package dialogresults

import android.content.Intent
import android.provider.Settings
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import locationcheck.LocationSettings

/**
 * Answer to the GPS-off dialog, as (location on, answered). "Turn on" opens the location settings;
 * the start-up pass runs again when the user returns (see the activity's pendingAction).
 */
class DialogResultCallback(
    private val activity: MainV20Activity,
    private val host: MainV20Activity,
    private val cont: CancellableContinuation<Pair<Boolean, Boolean>>,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(positive: Boolean) {
        if (positive) {
            try {
                LocationSettings.returnedFromSettings = true
                host.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } catch (e: Exception) {
                LocationSettings.returnedFromSettings = false
                e.printStackTrace()
            }
        }
        if (cont.isActive) cont.resume(Pair(false, true))
    }
}
