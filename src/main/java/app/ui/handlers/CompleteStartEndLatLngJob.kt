package app.ui.handlers

import app.address.HistoryDataChecker
import app.address.RouteData
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import history.RecyclerAdapter
import common.AppSettings

/**
 * Updates the session status of [trip] with [locator]'s id when [HistoryDataChecker] accepts the trip.
 */
internal suspend fun HistoryDetailsActivity.completeStartEndLatLngJob(trip: RecyclerAdapter, locator: RouteData) {
    // The session status is written only for trips the checker accepts; rejected trips leave the
    // database untouched.
    if (HistoryDataChecker.check(trip)) {
        AppSettings.instance().locationDatabase().updateSessionStatus(
            trip.startKey,
            trip.endKey,
            locator.id
        )
    }
}
