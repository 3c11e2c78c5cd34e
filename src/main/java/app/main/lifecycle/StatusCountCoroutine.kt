/*
 * Forwards every location status count value to a StatusCountEmitter bound to the activity.
 */
package app.main.lifecycle

import app.location2.LocationRepository
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

 suspend fun statusCountCoroutine(activity: MainV20Activity){
    LocationRepository.statusCount
        .collect(StatusCountEmitter<Any?>(activity))
}
