package mainui

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes a waiting dialog step with the user's answer, once. */
class ContinuationResumeCallback(
    private val activity: MainV20Activity,
    private val cont: CancellableContinuation<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (cont.isActive) cont.resume(result)
    }
}

/** The notification prompt was closed: not granted, closed, no settings. */
class NotificationDismissCallback(
    private val cont: CancellableContinuation<Triple<Boolean, Boolean, Boolean>>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (cont.isActive) cont.resume(Triple(false, true, false))
    }
}

/** Passes a permission answer on to the waiting callback. */
class PermissionCallbackAdapter(
    private val callback: (Boolean) -> Unit,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = callback(granted)
}

/** The main screen's GoogleApiClient needs nothing on connect or suspend. */
class ApiConnectionCallbacks(private val activity: MainV20Activity, private val kind: Int) :
    GoogleApiClient.ConnectionCallbacks {
    override fun onConnected(bundle: Bundle?) {}

    override fun onConnectionSuspended(cause: Int) {}
}

/** A failed GoogleApiClient connection leaves the location checks to the LocationManager. */
class ApiConnectionFailedListener(private val activity: MainV20Activity, private val kind: Int) :
    GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(result: ConnectionResult) {}
}
