/*
 * Runs a suspending request and turns its outcome into a GeocodeResult: the value as
 * GeocodeSuccess, or each known failure as GeocodeError with a Chinese message prefix and an
 * ErrorType. When checkNetwork is true, every failure except InterfaceException also shows a
 * network-error toast.
 */
package app.network

import android.content.Context
import android.widget.Toast
import gps.speedometer.gpsspeedometer.odometer.R
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> executeWithNetworkCheck(
    block: suspend () -> T,
    application: Context?,
    checkNetwork: Boolean
): GeocodeResult<T> {
    return try {
        GeocodeResult.GeocodeSuccess(block())
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the calling coroutine is cancelled normally instead of
        // reporting an UNKNOWN error.
        throw e
    } catch (e: InterfaceException) {
        GeocodeResult.GeocodeError(
            message = "接口返回异常: ${e.message}",
            error = ErrorType.INTERFACE
        )
    } catch (e: SocketTimeoutException) {
        if (checkNetwork) {
            showNetworkError(application)
        }
        GeocodeResult.GeocodeError(
            message = "网络请求超时: ${e.message}",
            error = ErrorType.NETWORK
        )
    } catch (e: UnknownHostException) {
        if (checkNetwork) {
            showNetworkError(application)
        }
        GeocodeResult.GeocodeError(
            message = "无法连接到服务器: ${e.message}",
            error = ErrorType.NETWORK
        )
    } catch (e: IOException) {
        if (checkNetwork) {
            showNetworkError(application)
        }
        GeocodeResult.GeocodeError(
            message = "网络连接失败: ${e.message}",
            error = ErrorType.NETWORK
        )
    } catch (e: Exception) {
        if (checkNetwork) {
            showNetworkError(application)
        }
        GeocodeResult.GeocodeError(
            message = "网络请求失败: ${e.message}",
            error = ErrorType.UNKNOWN
        )
    }
}

/** The server answered, but not with what the request expects (HTTP error, unreadable body). */
class InterfaceException(message: String) : IOException(message)

/** Tells the user the request failed for lack of network (network_exception_error). */
private suspend fun showNetworkError(application: Context?) {
    /**
     * A null context skips the toast silently; the toast is shown on the main dispatcher, which
     * Toast needs, and the caller waits until it is shown.
     */
    val context = application ?: return
    withContext(Dispatchers.Main) {
        Toast.makeText(context, R.string.network_exception_error, Toast.LENGTH_SHORT).show()
    }
}
