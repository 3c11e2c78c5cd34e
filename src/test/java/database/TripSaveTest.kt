/*
 * Saves a two-segment cycling trip through the database helper and reads it back. The test checks
 * the figures, the end time, the segment structure and the encoded track. Because the insert
 * finishes asynchronously, the test polls the DAO for the new row id before loading it.
 */
package database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.permission.LatLngParser
import com.google.android.gms.maps.model.LatLng
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import session.data.LocationSessionData

@RunWith(RobolectricTestRunner::class)
class TripSaveTest {
    @Test
    fun savedTripReadsBackWithItsFiguresAndTrack() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        // a trip is only saved with at least 10 MiB free
        ShadowStatFs.registerStats(app.filesDir, 100_000, 50_000, 50_000)
        val helper = LocationDatabaseHelper.getInstance(app)
        val track = listOf(
            arrayListOf(LatLng(40.41680, -3.70380), LatLng(40.41750, -3.70200), LatLng(40.41800, -3.70000)),
            arrayListOf(LatLng(40.42000, -3.69500), LatLng(40.42100, -3.69300)),
        )
        // The factory session already has one empty segment, so the first segment is filled in
        // place and the second is appended along with its distance.
        val trip = LocationSessionData.SessionFactory.create(MoveModeEnum.Cycling).apply {
            latLngList[0].addAll(track[0])
            latLngList.add(track[1]); distanceList[0] = 360f; distanceList.add(190f)
            // The total distance 550 is the sum of the segment distances 360 + 190. The duration
            // 177 s is set apart from the 180 s span between start and end time.
            distance = 550f; maxSpeed = 7.2f; averageSpeed = 3.1f; duration = 177L
            startLatLng = track[0].first(); endLatLng = track[1].last()
            endDateTime = startDateTime + 180_000L
        }
        val dao = helper.getDatabase().locationDao()
        // An empty table makes lastId() point at this trip only.
        dao.clearAll()
        helper.insertSession(trip, 60)

        // Waits up to 10 s, checking every 50 ms, until the insert has produced a row id.
        val id = withTimeout(10_000) {
            var last = dao.lastId()
            while (last == null) { delay(50); last = dao.lastId() }
            last
        }
        val route = helper.loadSession(id)
        assertEquals(550f, route.distance, 0f)
        assertEquals(7.2f, route.maxSpeed, 0f)
        assertEquals(177L, route.duration)
        assertEquals("Cycling", route.mode)
        assertEquals(trip.startDateTime + 180_000L, route.endTime)
        // the stored track is the simplified, encoded one; the raw lists are not kept
        assertEquals(2, route.latLngList!!.size)
        // Compared with a 1e-5 degree tolerance, because the stored track passes through a text
        // encoding that rounds coordinates.
        assertEquals(track[1].last().latitude, route.latLngList!![1].last().latitude, 1e-5)
        assertEquals(LocationRepository.joinLatLngs(track[0].first(), track[1].last()), route.startEndLatLng)
        // The stored segment list must match a decode of the stored polyline.
        assertEquals(route.latLngList, LatLngParser.parse(route.encodedPolyline))
    }
}
