package app.network

import android.content.Context
import common.AppSettings
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Where the navigation servers are: the Nominatim-style geocoder (search, reverse) and the route
 * server. Each base URL is a setting in the "server_settings" store; unset, the JVM property
 * (speedometer.geocoder.url / speedometer.router.url) or the local default is used.
 */
object ServerSettings {
    private const val STORE = "server_settings"
    const val KEY_GEOCODER_URL = "geocoder_base_url"
    const val KEY_ROUTER_URL = "router_base_url"
    const val DEFAULT_GEOCODER_URL = "http://127.0.0.1:8088"
    const val DEFAULT_ROUTER_URL = "http://127.0.0.1:8089"
    const val KEY_TILE_URL = "tile_base_url"
    const val DEFAULT_TILE_URL = "http://127.0.0.1:8090/tiles"

    /** Sent with every request, as the app always identified itself to Nominatim. */
    const val USER_AGENT = "SpeedometerApp"

    fun geocoderBaseUrl(context: Context? = AppSettings.applicationOrNull()): String =
        read(context, KEY_GEOCODER_URL, "speedometer.geocoder.url", DEFAULT_GEOCODER_URL)

    fun routerBaseUrl(context: Context? = AppSettings.applicationOrNull()): String =
        read(context, KEY_ROUTER_URL, "speedometer.router.url", DEFAULT_ROUTER_URL)

    fun tileBaseUrl(context: Context? = AppSettings.applicationOrNull()): String =
        read(context, KEY_TILE_URL, "speedometer.tiles.url", DEFAULT_TILE_URL)

    const val KEY_PERMISSION_CONFIG_URL = "permission_config_base_url"
    const val DEFAULT_PERMISSION_CONFIG_URL = "http://127.0.0.1:8091"

    /** The permission-guide config server (app.permission.PermissionCheckTask). */
    fun permissionConfigBaseUrl(context: Context? = AppSettings.applicationOrNull()): String =
        read(context, KEY_PERMISSION_CONFIG_URL, "speedometer.permission.url", DEFAULT_PERMISSION_CONFIG_URL)

    const val KEY_PUSH_URL = "push_base_url"
    const val DEFAULT_PUSH_URL = "http://127.0.0.1:8092"

    /** The delayed-push server the reminder times are uploaded to (app.reminder.fcm.FcmSender). */
    fun pushBaseUrl(context: Context? = AppSettings.applicationOrNull()): String =
        read(context, KEY_PUSH_URL, "speedometer.push.url", DEFAULT_PUSH_URL)

    fun setGeocoderBaseUrl(context: Context, url: String) = write(context, KEY_GEOCODER_URL, url)

    fun setRouterBaseUrl(context: Context, url: String) = write(context, KEY_ROUTER_URL, url)

    private fun read(context: Context?, key: String, property: String, default: String): String {
        val stored = context?.getSharedPreferences(STORE, Context.MODE_PRIVATE)?.getString(key, null)
        return (stored ?: System.getProperty(property) ?: default).trimEnd('/')
    }

    private fun write(context: Context, key: String, url: String) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(key, url).apply()
    }

    /**
     * GETs url and returns the body. A connection failure throws IOException; an HTTP error
     * status throws InterfaceException (the server is there but did not answer as expected).
     */
    @Throws(IOException::class)
    fun get(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
            connection.setRequestProperty("User-Agent", USER_AGENT)
            connection.setRequestProperty("Accept", "application/json")
            val code = connection.responseCode
            if (code !in 200..299) throw InterfaceException("HTTP $code for $url")
            return connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
