/*
 * Round-trips a trip session through the crash cache. saveSession writes the session, and
 * getCacheSession() yields it back inside a wrapper whose session is null once clearSession has
 * run. The first test checks the scalar fields and a two-segment track. The second checks that an
 * empty trailing segment, as left by a trip just resumed, keeps its place.
 */
package app.settings2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.data.LocationSessionData

@RunWith(RobolectricTestRunner::class)
class CrashCacheTest {
    @Test
    fun liveTripIsRestoredFromTheCache() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        // The factory's session already holds segment 0, so points go into it directly and a
        // second segment is appended; distanceList gets a matching second entry.
        val trip = LocationSessionData.SessionFactory.create(MoveModeEnum.Walking).apply {
            latLngList[0].addAll(listOf(LatLng(52.52, 13.405), LatLng(52.521, 13.406)))
            latLngList.add(arrayListOf(LatLng(52.53, 13.41), LatLng(52.531, 13.412)))
            distanceList.add(0f)
            distance = 290f
            maxSpeed = 2.5f
            duration = 300L
            startLatLng = LatLng(52.52, 13.405)
            endLatLng = LatLng(52.531, 13.412)
        }
        saveSession(trip)

        // first() takes a single emission, so the check reads what is cached now rather than
        // waiting for later changes.
        val back = app.getCacheSession().first().session!!
        assertEquals(290f, back.distance, 0f)
        assertEquals(2.5f, back.maxSpeed, 0f)
        assertEquals(300L, back.duration)
        assertEquals(trip.startDateTime, back.startDateTime)
        // endLatLng is compared to 1e-9, while the track points below allow 1e-5, so only the
        // track is expected to lose precision in the cache.
        assertEquals(52.531, back.endLatLng!!.latitude, 1e-9)
        // both segments come back, each decoded from its own start
        assertEquals(2, back.latLngList.size)
        assertEquals(52.53, back.latLngList[1][0].latitude, 1e-5)
        assertEquals(13.412, back.latLngList[1][1].longitude, 1e-5)
        assertEquals(2, back.distanceList.size)
        assertEquals(111f, back.distanceList[0], 30f)

        clearSession()
        // After clearSession the wrapper is still emitted, but with a null session.
        assertNull(app.getCacheSession().first().session)
    }

    @Test
    fun tripJustResumedKeepsItsTrackInTheCache() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        val trip = LocationSessionData.SessionFactory.create(MoveModeEnum.Walking).apply {
            latLngList[0].addAll(listOf(LatLng(52.52, 13.405), LatLng(52.521, 13.406)))
            // resumed, no fix yet: the new segment is still empty
            latLngList.add(ArrayList())
            distanceList.add(0f)
        }
        saveSession(trip)

        val back = app.getCacheSession().first().session!!
        // The sizes [2, 0] show the empty segment is kept rather than dropped, and the first
        // segment keeps its points.
        assertEquals(listOf(2, 0), back.latLngList.map { it.size })
        assertEquals(13.406, back.latLngList[0][1].longitude, 1e-5)
        clearSession()
    }
}
