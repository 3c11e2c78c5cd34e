package app.ui.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import history.RecyclerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.simulation.CurrentLocation
import common.AppSettings
import tasks.TripRunnable

/**
 * Refreshes all history detail views with [trip], sets the current location from the trip start
 * point when none is known yet, and updates the map markers once the activity is RESUMED.
 */
internal suspend fun HistoryDetailsActivity.completeAndRefreshJob(trip: RecyclerAdapter) {
    // The address, app bar and speed/distance views are rebound from the same trip before any
    // suspension, so they agree with each other.
    historyDetailsAddressView.bindData(trip)
    historyDetailAppBar.bindData(trip)
    historySpeedDistanceView.bindData(AppSettings.preferences.speedUnit, trip)
    // Update CurrentLocation from trip start point on the IO dispatcher
    withContext(Dispatchers.IO) {
        // An existing current location is never overwritten; the trip start only seeds it when
        // nothing is known yet.
        if (CurrentLocation.state.value == null) {
            trip.startLatLng?.let { CurrentLocation.update(it) }
        }
    }

    // contentView may be null; the post is skipped then
    contentView?.post(TripRunnable(1, this, trip))

    // The block suspends until RESUMED, so markers are not updated while the activity is paused or
    // stopped.
    lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
        val mapHelper = mapSnapshotHelper ?: return@whenStateAtLeast
        val points = trip.routePoints
        val locked = trip.cameraLocked
        // If the map is not ready yet, this marker update is skipped and not retried here.
        if (mapHelper.isMapReady()) {
            mapHelper.markerHelper.updateMarker(points, locked, true)
        }
    }
}
