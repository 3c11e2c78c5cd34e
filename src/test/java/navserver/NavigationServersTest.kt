/*
 * Runs the app's GeocodingRepository and RouteRequester against local geocoder and router HTTP
 * servers that NavigationServers starts on free ports. A forward search finds Dam Square, reverse
 * geocoding names a nearby point and gives null data for a far one, and a route is requested from
 * the station to the square. Both servers are stopped in finally, even when an assertion fails.
 */
package navserver

import app.map.service.GeocodingRepository
import app.network.GeocodeResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.robolectric.RobolectricTestRunner
import service.RouteRequester
import java.util.Locale

/** The app's geocoder and router against the local stand-in servers of stubs/navserver. */
@RunWith(RobolectricTestRunner::class)
class NavigationServersTest {

    @Test
    fun searchedPlaceIsRoutedAndReverseGeocoded() = runBlocking {
        val geocoderServer = NavigationServers.startGeocoder(0)
        val routerServer = NavigationServers.startRouter(0)
        try {
            val geocoder = GeocodingRepository({ "http://127.0.0.1:${geocoderServer.address.port}" }, Locale.ENGLISH, null)
            // The cast throws unless the search succeeded. single() also requires exactly one
            // match even though up to 3 are allowed.
            val dam = (geocoder.search("dam square", null, 3) as GeocodeResult.GeocodeSuccess).data.single()
            assertEquals("Dam Square", dam.name)
            // reverse: the nearest listed place within 2 km, else none
            assertEquals("Central Station", (geocoder.reverseGeocode(52.378, 4.901) as GeocodeResult.GeocodeSuccess).data?.name)
            // A point far from any listed place is still a success, only with null data.
            assertNull((geocoder.reverseGeocode(0.0, 0.0) as GeocodeResult.GeocodeSuccess).data)

            val router = RouteRequester({ "http://127.0.0.1:${routerServer.address.port}" }, null)
            // Mode 2 is the mode the assertions below expect to be walking.
            val road = (router.request(GeoPoint(52.3791, 4.9003), GeoPoint(dam.latitude, dam.longitude), 2)
                as GeocodeResult.GeocodeSuccess).road
            assertEquals(0.85, road.length, 0.01) // km, station to Dam Square
            // The duration is in seconds at 1.4 m/s. For example, 0.85 km gives 850 / 1.4 ≈ 607 s.
            assertEquals(road.length * 1000 / 1.4, road.duration, 1.0) // on foot
            assertEquals(GeoPoint(dam.latitude, dam.longitude), road.points.last())
            // The last node's instruction must start with "Arrive", so the route ends with an
            // arrival step.
            assertTrue(road.nodes.last().instruction.startsWith("Arrive"))
        } finally {
            geocoderServer.stop(0)
            routerServer.stop(0)
        }
    }
}
