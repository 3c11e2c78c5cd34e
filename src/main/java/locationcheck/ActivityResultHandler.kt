package locationcheck

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

/** Result of the location permission request: fine location granted or not, to the waiting callback. */
class ActivityResultHandler(private val activity: MainV20Activity, private val kind: Int) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        activity.permissionRequested = false
        val callback = activity.locationPermissionCallback
        activity.locationPermissionCallback = null
        callback?.invoke(result[Manifest.permission.ACCESS_FINE_LOCATION] == true)
    }
}
