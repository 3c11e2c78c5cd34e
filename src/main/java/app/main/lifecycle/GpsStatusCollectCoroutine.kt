/*
 * Collects GPS status updates into GpsStatusEmitter through a ThrottledFlowFilter. The filter's
 * long state lives in a fresh LongRef for each call, starting at 0.
 */
package app.main.lifecycle

import app.location2.LocationRepository
import app.ui.ext.ThrottledFlowFilter
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlin.jvm.internal.Ref

internal suspend fun gpsStatusCollectCoroutine(activity: MainV20Activity){
    val filterState = Ref.LongRef()
    LocationRepository.gpsStatus
        .collect(ThrottledFlowFilter(GpsStatusEmitter<Any?>(activity), filterState))
}
