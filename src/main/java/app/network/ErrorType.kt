package app.network

/** Why a geocode or route request failed: no connection, a bad server answer, or anything else. */
enum class ErrorType {
    NETWORK,
    INTERFACE,
    UNKNOWN
}
