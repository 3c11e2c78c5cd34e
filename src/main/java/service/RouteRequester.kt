/*
 * Builds an OSRM route URL from two points and a travel profile, fetches it on the IO dispatcher
 * inside executeWithNetworkCheck, and turns the JSON answer into a Road. parseRoad reads the first
 * route's GeoJSON line as the road's points and each step's manoeuvre as a RoadNode with an
 * English instruction from instruction. Any malformed answer, and any answer without a route, ends
 * as an InterfaceException.
 */
package service

import android.content.Context
import app.network.GeocodeResult
import app.network.InterfaceException
import app.network.ServerSettings
import app.network.executeWithNetworkCheck
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import org.osmdroid.util.GeoPoint
import road.Road
import road.RoadNode
import java.util.Locale

/**
 * Asks the route server (OSRM-style HTTP API at ServerSettings.routerBaseUrl) for a road between
 * two points. Profile 0 is by car, 1 by bicycle, 2 on foot. Failures come back typed: NETWORK
 * when the server cannot be reached, INTERFACE when it answers without a route.
 */
class RouteRequester(
    private val baseUrl: () -> String = { ServerSettings.routerBaseUrl() },
    private val context: Context? = runCatching { AppSettings.getAppContext() }.getOrNull()
) {

    // The request and the parsing both run inside the block, so an exception thrown by parseRoad
    // reaches executeWithNetworkCheck like a failed fetch does.
    suspend fun request(origin: GeoPoint, destination: GeoPoint, profile: Int): GeocodeResult<Road> =
        executeWithNetworkCheck({
            withContext(Dispatchers.IO) {
                // Locale.ROOT keeps the decimal point a dot on every device locale, and OSRM takes
                // longitude before latitude; an origin at latitude 52.5, longitude 13.4 is written
                // "13.400000,52.500000".
                val url = String.format(
                    Locale.ROOT,
                    "%s/route/v1/%s/%.6f,%.6f;%.6f,%.6f?overview=full&geometries=geojson&steps=true",
                    baseUrl(), profileName(profile),
                    origin.longitude, origin.latitude, destination.longitude, destination.latitude
                )
                // The logged URL holds both coordinates in full.
                Logger.tag("RouteRequester").d("route: $url")
                parseRoad(ServerSettings.get(url))
            }
        }, context, true)

    companion object {
        // Any number other than 1 or 2, for example 0, 5 or -1, gives "driving".
        fun profileName(profile: Int): String = when (profile) {
            1 -> "cycling"
            2 -> "walking"
            else -> "driving"
        }

        /** Reads the first route of an OSRM answer ({"code":"Ok","routes":[...]}). */
        fun parseRoad(body: String): Road {
            try {
                val json = JSONObject(body)
                val code = json.optString("code")
                val route = json.optJSONArray("routes")?.optJSONObject(0)
                // An empty "routes" array, a missing one, or any code other than "Ok" (for example
                // "NoRoute") ends the parse with the server's code and message.
                if (code != "Ok" || route == null) throw InterfaceException("no route: $code ${json.optString("message")}")
                val coordinates = route.getJSONObject("geometry").getJSONArray("coordinates")
                // GeoJSON pairs are [longitude, latitude], so index 1 is the latitude of each
                // GeoPoint.
                val points = (0 until coordinates.length()).map {
                    val pair = coordinates.getJSONArray(it)
                    GeoPoint(pair.getDouble(1), pair.getDouble(0))
                }
                val nodes = ArrayList<RoadNode>()
                val legs = route.optJSONArray("legs")
                // With no "legs" the loop runs zero times, so the legs!! below only runs when legs
                // is non-null.
                for (l in 0 until (legs?.length() ?: 0)) {
                    // A leg without "steps" adds no nodes and the next leg is read.
                    val steps = legs!!.getJSONObject(l).optJSONArray("steps") ?: continue
                    for (s in 0 until steps.length()) {
                        val step = steps.getJSONObject(s)
                        val maneuver = step.getJSONObject("maneuver")
                        val location = maneuver.getJSONArray("location")
                        // The step's distance arrives in metres and is stored in kilometres (1250
                        // becomes 1.25); its duration is passed on unchanged, and a missing value
                        // counts as 0.
                        nodes.add(
                            RoadNode(
                                GeoPoint(location.getDouble(1), location.getDouble(0)),
                                instruction(maneuver.optString("type"), maneuver.optString("modifier"), step.optString("name")),
                                step.optDouble("distance", 0.0) / 1000.0,
                                step.optDouble("duration", 0.0)
                            )
                        )
                    }
                }
                // Unlike the steps, the route's own distance and duration must be present; a
                // missing one throws JSONException and becomes an InterfaceException below.
                return Road(Road.STATUS_OK, route.getDouble("distance") / 1000.0, route.getDouble("duration"), points, nodes)
            } catch (e: JSONException) {
                // Every getX failure on a missing or mistyped field arrives here, so callers see a
                // single failure type for an unreadable answer.
                throw InterfaceException("unreadable route answer: ${e.message}")
            }
        }

        /** A short English instruction for an OSRM manoeuvre, e.g. "Turn left onto Main Street". */
        fun instruction(type: String, modifier: String, name: String): String {
            // Type "new name" with no modifier and no name falls to the last branch and gives
            // plain "Continue"; "arrive" ignores the street name.
            val onto = if (name.isNotEmpty()) " onto $name" else ""
            return when (type) {
                "depart" -> "Head out$onto"
                "arrive" -> "Arrive at destination"
                "roundabout", "rotary" -> "Enter the roundabout$onto"
                "turn", "end of road", "fork", "on ramp", "off ramp" ->
                    (if (modifier.isNotEmpty()) "Turn $modifier" else "Turn") + onto
                else -> (if (modifier.isNotEmpty()) "Continue $modifier" else "Continue") + onto
            }
        }
    }
}
