/*
 * Serves canned JSON from a JDK HttpServer on a free loopback port, and points GeocodingRepository
 * and RouteRequester at it through the base lambda. The handler records each request URI in paths
 * and answers by path prefix. It returns one search place, an error body for reverse geocoding,
 * one cycling route, or a NoRoute answer for anything else. The test checks the parsed place and
 * query, the language and limit parameters, a null reverse result, and the route's length, points
 * and turn text. It then checks the typed errors for a NoRoute answer and for a stopped server.
 */
package service

import app.map.service.GeocodingRepository
import app.network.ErrorType
import app.network.GeocodeResult
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RouteAndGeocodeTest {
    private lateinit var server: HttpServer
    private val paths = mutableListOf<String>()
    /**
     * A getter, so the port is read after start() has bound the server and port 0 has been
     * replaced by the real one.
     */
    private val base get() = "http://127.0.0.1:${server.address.port}"

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The context "/" catches every path; the branches below choose the body by prefix.
        server.createContext("/") { exchange ->
            val uri = exchange.requestURI.toString()
            paths.add(uri)
            val body = when {
                uri.startsWith("/search.php") -> """[{"place_id":7,"lat":"48.8584","lon":"2.2945","display_name":"Tour Eiffel, Paris, France","name":"Tour Eiffel"}]"""
                // Answered with status 200 and an error body; the test expects this to become a
                // success with null data, not an error.
                uri.startsWith("/reverse.php") -> """{"error":"Unable to geocode"}"""
                // One route of 1500 m whose single step turns left onto a named street.
                uri.startsWith("/route/v1/cycling/") -> """{"code":"Ok","routes":[{"distance":1500.0,"duration":300.0,
                    "geometry":{"coordinates":[[2.29,48.85],[2.30,48.86]]},
                    "legs":[{"steps":[{"maneuver":{"type":"turn","modifier":"left","location":[2.30,48.86]},"name":"Quai Branly","distance":1500.0,"duration":300.0}]}]}]}"""
                else -> """{"code":"NoRoute","message":"none"}"""
            }.toByteArray()
            // The declared length equals the byte count of the body, so the client reads exactly
            // this body.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun searchReverseAndRouteOverHttp() = runBlocking {
        // The base URL is passed as a lambda, so each request reads the current port.
        val geocoder = GeocodingRepository({ base }, Locale.FRENCH, null)
        val found = geocoder.search("eiffel", GeoPoint(48.8, 2.3), 3) as GeocodeResult.GeocodeSuccess
        assertEquals("Tour Eiffel", found.data.single().name)
        // Each result carries the query text it was found with.
        assertEquals("eiffel", found.data.single().query)
        // Locale.FRENCH must appear as accept-language=fr and the count 3 as limit=3 in the last
        // request URI.
        assertTrue(paths.last().contains("accept-language=fr") && paths.last().contains("limit=3"))
        assertEquals(null, (geocoder.reverseGeocode(1.0, 2.0) as GeocodeResult.GeocodeSuccess).data)

        val router = RouteRequester({ base }, null)
        // With 1 as the last argument, the request must reach /route/v1/cycling/, the only path
        // that returns a route; with 0 it falls to the NoRoute answer.
        val road = (router.request(GeoPoint(48.85, 2.29), GeoPoint(48.86, 2.30), 1) as GeocodeResult.GeocodeSuccess).road
        // 1500 m read as 1.5, so road.length is in kilometres.
        assertEquals(1.5, road.length, 1e-9)
        // The two [lon, lat] pairs in the geometry become two points.
        assertEquals(2, road.points.size)
        // The instruction is built from the maneuver type "turn", the modifier "left" and the step
        // name.
        assertEquals("Turn left onto Quai Branly", road.nodes.single().instruction)
        // no route in the answer, and no server at all, come back as typed errors
        assertEquals(ErrorType.INTERFACE, (router.request(GeoPoint(1.0, 1.0), GeoPoint(2.0, 2.0), 0) as GeocodeResult.GeocodeError).error)
        // Once the server is stopped, the next request cannot connect.
        server.stop(0)
        assertEquals(ErrorType.NETWORK, (router.request(GeoPoint(1.0, 1.0), GeoPoint(2.0, 2.0), 0) as GeocodeResult.GeocodeError).error)
    }
}
