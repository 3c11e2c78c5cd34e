package app.ui.handlers

import app.analytics.Analytics as EventLogger
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import common.AppSettings

/**
 * Renames the trip in the database and refreshes the app-bar title when a row was updated.
 */
internal suspend fun HistoryDetailsActivity.editNameJob(name: String, trip: RecyclerAdapter) {
    val newName = AppSettings.sanitizeName(name)
    trip.title = newName
    // The in-memory name changes even when no row matches trip.id.
    val affected = AppSettings.instance().locationDatabase().database.dao().renameSession(newName, trip.id)
    if (affected > 0) historyDetailAppBar.bindData(trip)
    // The event is logged whether or not a row was updated.
    base.EventBus.post("trip_name_update")
}
