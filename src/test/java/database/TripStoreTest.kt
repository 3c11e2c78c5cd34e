/*
 * Exercises the trip DAO directly and the track simplifier. The first test inserts a route with an
 * encoded two-segment track, reads it back and decodes it. It then queries by mode, renames the
 * route and deletes it while watching the row count. The second test traces tolerance values
 * through a line of points near the equator.
 */
package database

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.address.RouteData
import app.map.tracking.EncodeManager
import app.permission.LatLngParser
import com.google.android.gms.maps.model.LatLng
import gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripStoreTest {

    /**
     * Two segments of 2 and 3 points. The decoded track must keep that split.
     */
    private val track = arrayListOf(
        arrayListOf(LatLng(48.85884, 2.29450), LatLng(48.86110, 2.33640)),
        arrayListOf(LatLng(48.87380, 2.29500), LatLng(48.88670, 2.34310), LatLng(48.85300, 2.34990)),
    )

    @Test
    fun tripRowKeepsItsFiguresAndTrack() = runBlocking {
        val dao = LocationDatabase.getInstance(ApplicationProvider.getApplicationContext<Context>()).locationDao()
        dao.clearAll()
        val route = RouteData().apply {
            distance = 8120.5f
            duration = 1860L
            maxSpeed = 13.4f
            averageSpeed = 4.37f
            mode = "Cycling"
            // the trip's track text, as the live session encodes it: each segment from 0
            encodedPolyline = EncodeManager().encodeSegments(track)
        }
        // insert returns the new row id as a Long. The DAO's other calls take an Int.
        val id = dao.insert(route).toInt()

        val back = dao.loadSession(id)
        assertEquals(8120.5f, back.distance, 0f)
        assertEquals(1860L, back.duration)
        assertEquals(4.37f, back.averageSpeed, 0f)
        val decoded = LatLngParser.parse(back.encodedPolyline)
        // The segment boundaries survive encoding: 2 points, then 3.
        assertEquals(listOf(2, 3), decoded.map { it.size })
        decoded.flatten().zip(track.flatten()).forEach { (d, t) ->
            assertEquals(t.latitude, d.latitude, 1e-5)
            assertEquals(t.longitude, d.longitude, 1e-5)
        }
        assertEquals(1, dao.routes().first())
        // Sessions are filtered by the stored mode text, so "Walking" finds nothing.
        assertEquals(1, dao.getSessions("Cycling").size)
        assertEquals(0, dao.getSessions("Walking").size)
        // Returns the number of rows updated, 1 for the existing id.
        assertEquals(1, dao.renameSession("Seine loop", id))
        assertEquals("Seine loop", dao.latestRoute()!!.title)
        assertEquals(1, dao.deleteSessions(listOf(id)))
        assertEquals(0, dao.routes().first())
    }

    @Test
    fun simplifyKeepsOnlyPointsBeyondTheTolerance() {
        // along the equator: the second point is 1.1 m off the line, the fourth 2.2 m
        val line = listOf(LatLng(0.0, 0.0), LatLng(0.00001, 0.001), LatLng(0.0, 0.002), LatLng(0.00002, 0.003), LatLng(0.0, 0.004))
        // Both offsets exceed 0.5 m, so every point stays.
        assertEquals(line, LatLngParser.simplify(line, 0.5))
        assertEquals(listOf(line[0], line[3], line[4]), LatLngParser.simplify(line, 2.0))
        // At 5.0 m even the 2.2 m point falls inside the tolerance, so only the endpoints remain.
        assertEquals(listOf(line[0], line[4]), LatLngParser.simplify(line, 5.0))
    }
}
