/*
 * Redraws the current session's whole path on the map once MainMapFragment is resumed, and is
 * launched after the map becomes ready. It implements the suspend function type, so it can be
 * passed directly as the launch block.
 */
package app.map.ui

import androidx.lifecycle.whenResumed
import app.location2.LocationRepository
import app.simulation.CurrentLocation
import common.AppSettings
import kotlinx.coroutines.CoroutineScope

class MapInitJob(
    private val fragment: MainMapFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // whenResumed suspends until the fragment is resumed, then runs the drawing.
        fragment.whenResumed {
            val session = LocationRepository.currentSession
            if (session != null) {
                val pathPoints = session.latLngList

                if (pathPoints.size > 0) {
                    val mode = LocationRepository.moveMode.value

                    // Mode 2 is included here, unlike the fragment's incremental drawing, so its
                    // saved path is still drawn.
                    if (mode == 1 || mode == 2 || mode == 3) {
                        val controller = fragment.mapController
                        if (controller != null) {
                            val shouldFollow = AppSettings.settings.keepScreenOn

                            if (controller.isMapReady()) {
                                // The trail helper draws only while simulating; the marker helper
                                // always draws, with true as its last argument.
                                if (CurrentLocation.isSimulating()) {
                                    controller.trailHelper.drawRoute(pathPoints, shouldFollow, false)
                                }

                                controller.markerHelper.drawRoute(pathPoints, shouldFollow, true)
                            }
                        }
                    }
                }
            }
        }
    }
}
