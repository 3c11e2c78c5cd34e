package app.ui.handlers

import com.google.android.gms.maps.model.LatLng
import app.address.HistoryDataChecker
import app.address.RouteData
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.permission.LatLngParser
import app.location2.LocationRepository
import common.AppSettings

/**
 * Resolves the start and end points of [trip] from [locator]'s route, stores them,
 * then rebinds the address view on the main thread.
 */
internal suspend fun HistoryDetailsActivity.startEndLatLngResolver(locator: RouteData, trip: RecyclerAdapter) {
    // Prefer the already parsed route over parsing the raw route string.
    val routes: ArrayList<ArrayList<LatLng>> =
        locator.latLngList?.takeIf { it.isNotEmpty() }
            ?: LatLngParser.parse(locator.encodedPolyline)

    // A locator with neither parsed points nor a parsable raw route leaves the trip and database
    // unchanged.
    if (routes.isEmpty()) return

    // Start comes from the first segment and end from the last, so with one segment both come from
    // routes[0].
    val start = routes[0].firstOrNull()
    val end   = routes[routes.lastIndex].lastOrNull()

    // An empty first or last segment aborts before anything is assigned or stored.
    if (start == null || end == null) return

    trip.startPoint = start
    trip.endPoint   = end
    // Its result is ignored here; the fields are stored whether or not the trip passes.
    HistoryDataChecker.check(trip)

    AppSettings.instance().locationDatabase()
        .updateSessionFields(trip.startAddress, trip.endAddress, LocationRepository.formatLatLngs(start, end), locator.id)

    // View access must happen on the main thread
    withContext(Dispatchers.Main) {
        historyDetailsAddressView.bindData(trip)
    }
}
