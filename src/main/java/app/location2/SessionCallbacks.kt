package app.location2

import app.diagnostics.AppLog
import com.google.android.gms.tasks.OnSuccessListener
import common.AppSettings

/** Notes that the fused location request of [tracker] was accepted. */
class SessionCallbacks(val tracker: LocationTracker) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        AppSettings.applicationOrNull()?.let { AppLog.log(it, "requestLocationUpdates success", 12) }
    }
}
