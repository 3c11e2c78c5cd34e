/*
 * Fills the history detail screen for one recorded route. It binds the address, app bar and
 * speed/distance views from the route data, and seeds the shared CurrentLocation from the route's
 * start point when no location is held yet. It then suspends until a map exists, posts the bounds
 * animation onto the overlay view, and redraws the route markers once the activity is resumed.
 */
package app.ui.handlers

import ad.RecyclerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import app.simulation.CurrentLocation
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsMapViewActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import common.AppSettings

suspend fun completeAndRefreshCoroutine(activity: HistoryDetailsMapViewActivity, routeData: RecyclerAdapter) {
    // Bind stats immediately
    activity.historyDetailsAddressView.bindData(routeData)
    activity.historyDetailAppBar.bindData(routeData)
    val units = AppSettings.current.units
    activity.historySpeedDistanceView.bindData(units, routeData)

    // Set initial location from data if no live location yet
    withContext(Dispatchers.IO) {
        // The start point is loaded only while CurrentLocation holds no value, so an existing
        // location is never replaced; the check runs on the IO dispatcher.
        if (CurrentLocation.location.value == null) {
            routeData.startPoint?.let { CurrentLocation.load(it) }
        }
    }

    // Wait until the map is available
    suspendCancellableCoroutine<Unit> { continuation ->
        if (activity.cleanupHelper?.map != null) {
            continuation.resume(Unit)
        } else {
            activity.mapView?.getMapAsync(MapReadyCallback(activity, continuation))
        }
    }

    // DeferredTask kind 0 uses the overlay's width and height for the bounds animation, and
    // posting runs it later on the overlay's message queue.
    activity.overlayView?.post(DeferredTask(0, activity, routeData))

    activity.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
        activity.cleanupHelper?.let { helper ->
            val routes = routeData.routes
            val isCompleted = routeData.isCompleted
            // Markers are redrawn only when the helper reports its map ready; otherwise this step
            // does nothing.
            if (helper.isMapReady()) {
                helper.markerHelper.updateMarker(routes, isCompleted, true)
            }
        }
    }
}
