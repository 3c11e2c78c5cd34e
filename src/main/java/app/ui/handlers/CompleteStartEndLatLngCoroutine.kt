/*
 * When HistoryDataChecker accepts the route data, stores a session status keyed by session id and
 * device id with the given RouteData's id; otherwise it does nothing.
 */
package app.ui.handlers

import ad.RecyclerAdapter
import app.address.HistoryDataChecker
import app.address.RouteData
import common.AppSettings

suspend fun completeStartEndLatLngCoroutine(routeData: RecyclerAdapter, startEnd: RouteData) {
    if (HistoryDataChecker.check(routeData)) {
        val settings = AppSettings.getInstance()
        val dbHelper = settings.databaseHelper
        dbHelper.updateSessionStatus(
            routeData.sessionId,
            routeData.deviceId,
            startEnd.id
        )
    }
}
