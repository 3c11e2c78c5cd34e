package app.network

/** Result of a geocode or route request: the data, or what went wrong. */
sealed class GeocodeResult<out T> {
    data class GeocodeSuccess<T>(val data: T) : GeocodeResult<T>() {
        /** The route, for route requests. */
        val road: T get() = data
    }

    data class GeocodeError(
        val message: String,
        val error: ErrorType
    ) : GeocodeResult<Nothing>()
}
