package app.network

sealed class GeocodeResult<out T> {
    data class Success<T>(val data: T) : GeocodeResult<T>()
    data class Error(
        val message: String,
        val type: ErrorType
    ) : GeocodeResult<Nothing>()
}
