/*
 * Fills a history record's start and end points from a route's path, saves the record's addresses
 * and a sample path to the location database, then rebinds the address view on the main thread.
 */
package app.ui.handlers

import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import app.address.HistoryDataChecker
import app.address.RouteData
import app.location2.LocationRepository
import com.google.android.gms.maps.model.LatLng
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsMapViewActivity
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.permission.LatLngParser

class CompleteLatLngCoroutine(
    private val data: RouteData,
    private val historyData: RecyclerAdapter,
    private val activity: HistoryDetailsMapViewActivity,
) {
    suspend fun complete() {
        // The path is a list of segments, each a list of LatLng. Stored segments are used when
        // present; otherwise they are decoded from encodedPolyline.
        var latLngList =
            data.latLngList
        if (latLngList == null || latLngList.isEmpty()) {
            latLngList = LatLngParser.parse(data.encodedPolyline)
        }
        // If neither source yields any segment, nothing is changed.
        if (latLngList.isEmpty()) {
            return
        }
        val li: ArrayList<LatLng>
        // Start is the first point of the first segment and end is the last point of the last
        // segment. For example, [[A,B],[C,D,E]] gives start A and end E.
        val start = if ((latLngList[0])
                .also { li = it }.isNotEmpty()
        ) {
            li[0]
        } else {
            null
        }
        val lastSegment = latLngList[latLngList.size - 1]
        val end = if (lastSegment.isNotEmpty()) {
            lastSegment[lastSegment.size - 1]
        } else {
            null
        }
        // If the first or last segment is empty, the method returns before the record or the
        // database is touched.
        if (start == null || end == null) {
            return
        }
        historyData.startPoint = start
        historyData.endPoint = end
        // check runs after the points are set and before the addresses are read for saving.
        HistoryDataChecker.check(historyData)
        val appDatabase = AppSettings.get().locationDatabase()
        val samplePoints = LocationRepository.buildPath(start, end)
        appDatabase.updateSessionFields(
            historyData.startAddress,
            historyData.endAddress,
            samplePoints,
            data.id
        )
        // The view is bound on Dispatchers.Main, whatever dispatcher the earlier steps ran on.
        withContext(Dispatchers.Main) {
            activity.historyDetailsAddressView.bindData(historyData)
        }
    }
}
