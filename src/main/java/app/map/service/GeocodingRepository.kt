package app.map.service

import android.content.Context
import app.model.CommonLocationModel
import app.network.GeocodeResult
import app.network.InterfaceException
import app.network.ServerSettings
import app.network.executeWithNetworkCheck
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.osmdroid.util.GeoPoint
import java.net.URLEncoder
import java.util.Locale

/** The name the map service code also uses for this geocoder. */
typealias ReverseGeocodeUseCase = GeocodingRepository

/**
 * Place search and reverse geocoding against a Nominatim-style server (JSON API, format=json),
 * whose base URL is ServerSettings.geocoderBaseUrl. Results come back as CommonLocationModel:
 * the place's name (or the first part of its display name) and its full display name as address.
 */
class GeocodingRepository(
    private val baseUrl: () -> String = { ServerSettings.geocoderBaseUrl() },
    private val locale: Locale = Locale.getDefault(),
    private val context: Context? = runCatching { AppSettings.getAppContext() }.getOrNull()
) {

    /**
     * Searches places matching query, at most maxResults, preferring those around near (a box of
     * about 50 km) when it is known.
     */
    suspend fun search(query: String, near: GeoPoint?, maxResults: Int): GeocodeResult<List<CommonLocationModel>> =
        executeWithNetworkCheck({
            withContext(Dispatchers.IO) {
                val url = StringBuilder(baseUrl()).append("/search.php?format=json")
                    .append("&accept-language=").append(locale.language)
                    .append("&limit=").append(maxResults)
                    .append("&q=").append(URLEncoder.encode(query, "UTF-8"))
                if (near != null) {
                    url.append("&viewbox=")
                        .append(near.longitude - VIEWBOX_DEGREES).append(',').append(near.latitude + VIEWBOX_DEGREES).append(',')
                        .append(near.longitude + VIEWBOX_DEGREES).append(',').append(near.latitude - VIEWBOX_DEGREES)
                }
                Logger.tag("GeocodingRepository").d("search: $url")
                val array = parse { JSONArray(ServerSettings.get(url.toString())) }
                val now = System.currentTimeMillis()
                (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let { place -> toModel(place, query, now) } }
                    .take(maxResults)
            }
        }, context, true)

    /** The place at a point, or a null result when the server knows nothing there. */
    suspend fun reverseGeocode(latitude: Double, longitude: Double): GeocodeResult<CommonLocationModel?> =
        executeWithNetworkCheck({ reverse(latitude, longitude) }, context, true)

    /** Like reverseGeocode, with any failure read as "no place" (null). */
    suspend fun reverseGeocodeToLocationItem(latitude: Double, longitude: Double): CommonLocationModel? =
        (executeWithNetworkCheck({ reverse(latitude, longitude) }, context, false)
            as? GeocodeResult.GeocodeSuccess)?.data

    private suspend fun reverse(latitude: Double, longitude: Double): CommonLocationModel? = withContext(Dispatchers.IO) {
        val url = baseUrl() + "/reverse.php?format=json&accept-language=" + locale.language +
            "&lat=" + latitude + "&lon=" + longitude
        Logger.tag("GeocodingRepository").d("reverse: $url")
        val place = parse { JSONObject(ServerSettings.get(url)) }
        // Nominatim answers {"error": "Unable to geocode"} for a point with no place
        if (place.has("error")) null else toModel(place, "", System.currentTimeMillis())
    }

    private inline fun <T> parse(block: () -> T): T = try {
        block()
    } catch (e: JSONException) {
        throw InterfaceException("unreadable geocoder answer: ${e.message}")
    }

    private fun toModel(place: JSONObject, query: String, now: Long): CommonLocationModel? {
        val latitude = place.optString("lat").toDoubleOrNull() ?: return null
        val longitude = place.optString("lon").toDoubleOrNull() ?: return null
        val displayName = place.optString("display_name")
        val name = place.optString("name").ifEmpty { displayName.substringBefore(',').trim() }
        val placeId = place.optString("place_id")
        return CommonLocationModel(
            id = if (placeId.isNotEmpty()) "nominatim:$placeId" else "$latitude,$longitude",
            name = name,
            address = displayName,
            latitude = latitude,
            longitude = longitude,
            timestamp = now,
            query = query
        )
    }

    private companion object {
        const val VIEWBOX_DEGREES = 0.25
    }
}
