package app.settings2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.google.android.gms.maps.model.LatLng
import common.AppSettings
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
