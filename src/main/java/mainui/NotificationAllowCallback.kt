package mainui

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * "Allow" in the notification prompt. From Android 13 the system permission is asked (request code
 * 200, answered through the activity's permissionCallback); the result is (granted, closed, open
 * settings). Before Android 13 only the settings can turn notifications on.
 */
class NotificationAllowCallback(
    private val activity: MainV20Activity,
    private val cont: CancellableContinuation<Triple<Boolean, Boolean, Boolean>>
) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= 33) {
            activity.permissionCallback = { granted ->
                activity.permissionCallback = null
                if (cont.isActive) cont.resume(Triple(granted, false, !granted))
            }
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 200)
        } else if (cont.isActive) {
            cont.resume(Triple(false, false, true))
        }
    }
}
