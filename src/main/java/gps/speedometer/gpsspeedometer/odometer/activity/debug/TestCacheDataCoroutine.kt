/*
 * Fills one location session with simulated points, adding up distance and saving the session as
 * it grows. Points are split into segments of at most 100000. When generation ends, the finish
 * coroutine runs on the main thread. A flush of cached sessions is then launched on IO, and its
 * job is kept in the session repository.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import app.settings2.saveSession
import com.google.android.gms.maps.model.LatLng
import common.AppSettings
import app.util.MiscUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location2.LocationRepository
import session.data.LocationSessionData
import app.simulation.LocationSimulator

/**
 * Implementing the suspend function type lets an instance be passed directly where a suspend block
 * on a CoroutineScope is expected.
 */
class TestCacheDataCoroutine(
    private val batchCount: Int,
    private val activity: DebugInsertDataActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var latLng = arrayListOf<LatLng>()
        var lastLocation = LocationRepository.location.value
        val sessionData = LocationSessionData()
        sessionData.startDateTime = System.currentTimeMillis()
        sessionData.endDateTime = System.currentTimeMillis()
        sessionData.latLngList.add(latLng)
        // The range is inclusive, so batchCount 1 makes 500001 points and batchCount 0 still makes
        // one.
        for (i in 0..batchCount * 500000) {
            // The !! throws if the simulator returns null, which ends the whole coroutine.
            val data = LocationSimulator.simulateLocation(lastLocation)!!
            latLng.add(LatLng(data.latitude, data.longitude))
            val previous = lastLocation
            // On the first pass the repository location may be null, so no distance is added for
            // that point.
            if (null != previous) {
                sessionData.distance += MiscUtils.distanceBetween(previous, data)
            }
            lastLocation = data
            // Persist the session every 1000 points
            if (latLng.size % 1000 == 0) {
                saveSession(sessionData)
            }
            // Start a new segment every 100000 points
            if (latLng.size % 100000 == 0) {
                latLng = arrayListOf()
                sessionData.latLngList.add(latLng)
            }
        }
        withContext(Dispatchers.Main, TestCacheFinishedCoroutine(activity))
        val database = AppSettings.get().getSessionRepository()
        // GlobalScope is not tied to the activity, so the flush continues after the screen closes;
        // the job is stored on the repository.
        database.job = GlobalScope.launch(Dispatchers.IO) {
            database.flushCacheSessions()
        }
    }
}
