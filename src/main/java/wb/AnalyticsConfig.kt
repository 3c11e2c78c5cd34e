package wb

/** Analytics switch read from the "enable_analytics" preference (-1 until read), and event key names. */
object AnalyticsConfig {

    @JvmStatic
    var analyticsState = -1

    /** Event and parameter names are sent as the app writes them. */
    @JvmStatic
    fun getKey(name: String): String = name
}
