package base

import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import kotlinx.coroutines.CoroutineScope

/** Shows a loaded trip on the details screen: the top bar, the figures, the addresses and, once the map is ready, the track. */
class RouteDisplayUpdater(private val data: RecyclerAdapter, private val activity: HistoryDetailsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.historyDetailAppBar.bindData(data)
        activity.historySpeedDistanceView.bindData(AppSettings.unit, data)
        activity.historyDetailsAddressView.bindData(data)
        activity.showRouteOnMap()
    }
}
