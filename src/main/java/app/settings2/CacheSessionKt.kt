package app.settings2

import android.app.Application
import android.location.Location
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.google.android.gms.maps.model.LatLng
import app.permission.LatLngParser
import common.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import org.json.JSONObject
import session.data.LocationSessionData

internal val sessionDataStore = preferencesDataStore("cache_session_preferences")

/**
 * Delegating to the file-level store keeps one DataStore instance per process; creating a second
 * instance for the same file name makes DataStore throw when it is used.
 */
internal val Application.cacheSessionDataStore by sessionDataStore

suspend fun clearSession() : Unit {
    val dataStore = AppSettings.getApplication().cacheSessionDataStore
    // Removes every key in the file, so anything else written to this store is lost too.
    dataStore.edit { preferences -> preferences.clear() }
}

suspend fun saveSession(sessionData: LocationSessionData?) : Unit {
    if (sessionData != null) {
        val dataStore = AppSettings.getApplication().cacheSessionDataStore
        dataStore.edit { preferences -> sessionData.writeTo(preferences) }
    } else {
        clearSession()
    }
}

// Parses a "latitude|longitude" string; anything other than exactly two values yields null.
fun parseLatLng(str: String?): LatLng? {
    if (str != null && !str.isBlank()) {
        val parts = str.split(Regex("\\|"))
        val coords = parts.map { it.toDouble() }
        return if (coords.size == 2) LatLng(coords[0], coords[1]) else null
    }
    return null
}

/** Stores the live trip as the crash-cache JSON (CacheSessionJsonBuilder). */
internal fun LocationSessionData.writeTo(preferences: MutablePreferences) {
    preferences[CacheKeys.cacheData] = CacheSessionJsonBuilder(this).build()
}

/** The trip saved in the crash cache, if any, read back on the next launch. */
fun Application.getCacheSession(): Flow<SessionHolder> =
    cacheSessionDataStore.data
        .catch(ReadCacheSessionErrorHandler)
        .map { preferences -> SessionHolder().apply { session = readCachedSession(preferences) } }

/**
 * Rebuilds a trip from the cache JSON: the track from its encoded text, one distance entry per
 * segment measured along its points, the figures, times and end points. The cache keeps no move
 * mode, so the current setting is used. Empty or unreadable data gives null.
 */
internal fun readCachedSession(preferences: Preferences): LocationSessionData? {
    val text = preferences[CacheKeys.cacheData]
    if (text.isNullOrBlank()) return null
    return try {
        val json = JSONObject(text)
        val segments = LatLngParser.parse(json.optString("encodeLatLng"))
        LocationSessionData(
            distance = json.optString("distance").toFloatOrNull() ?: 0f,
            startDateTime = json.optLong("startDateTime"),
            endDateTime = json.optLong("endDateTime"),
            maxSpeed = json.optString("maxSpeed").toFloatOrNull() ?: 0f,
            averageSpeed = json.optString("averageSpeed").toFloatOrNull() ?: 0f,
            duration = json.optLong("duration"),
            startElapsedRealtime = json.optLong("startElapsedRealtime", -1L),
            endElapsedRealtime = json.optLong("endElapsedRealtime"),
            startAddress = json.optString("startAddress").takeUnless { json.isNull("startAddress") },
            startLatLng = parseLatLng(json.optString("startLatLng").takeUnless { json.isNull("startLatLng") }),
            endLatLng = parseLatLng(json.optString("endLatLng").takeUnless { json.isNull("endLatLng") }),
            moveModeEnum = AppSettings.moveMode,
        ).apply {
            for (segment in segments) {
                latLngList.add(segment)
                var metres = 0f
                val result = FloatArray(1)
                for (i in 1 until segment.size) {
                    Location.distanceBetween(segment[i - 1].latitude, segment[i - 1].longitude,
                        segment[i].latitude, segment[i].longitude, result)
                    metres += result[0]
                }
                distanceList.add(metres)
            }
        }
    } catch (e: Exception) {
        null
    }
}
