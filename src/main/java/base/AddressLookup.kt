package base

import app.address.HistoryDataChecker
import app.address.RouteData
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import kotlinx.coroutines.CoroutineScope

/** Geocodes the trip's missing start and end addresses from its points and stores the ones found. */
class AddressLookup(private val data: RecyclerAdapter, private val route: RouteData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (HistoryDataChecker.check(data)) {
            route.startAddress = data.startAddress
            route.endAddress = data.endAddress
            AppSettings.getRepository().updateSessionStatus(data.startAddress, data.endAddress, data.id)
        }
    }
}
