/*
 * Applies each GPS status value to the main screen. The status view and the activity callback are
 * updated only while resumed, and the view model handler on every value.
 */
package app.main.lifecycle

import androidx.lifecycle.Lifecycle
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.flow.FlowCollector
import session.data.GpsCountModel as GpsStatus

class GpsStatusEmitter<T>(val activity: MainV20Activity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null values are dropped. A non-null value of another type throws here, outside the try
        // block.
        val status = value as GpsStatus? ?: return
        try {
            if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                val gpsStatusView = activity.gpsStatusView
                gpsStatusView?.setGpsCount(status)
                activity.onGpsStatusUpdated(status)
            }
            activity.viewModel.gpsStatusHandler.update(status, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
