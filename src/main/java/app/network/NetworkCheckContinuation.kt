package app.network

import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> executeWithNetworkCheck(
    block: suspend () -> T,
    application: BaseApplication?,
    checkNetwork: Boolean
): GeocodeResult<T> {
    return try {
        GeocodeResult.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: SocketTimeoutException) {
        if (checkNetwork) {
            withContext(Dispatchers.Main) {
                HandleNetworkErrorCoroutine(application)
            }
        }
        GeocodeResult.Error(
            message = "网络请求超时: ${e.message}",
            type = ErrorType.NETWORK
        )
    } catch (e: UnknownHostException) {
        if (checkNetwork) {
            withContext(Dispatchers.Main) {
                HandleNetworkErrorCoroutine(application)
            }
        }
        GeocodeResult.Error(
            message = "无法连接到服务器: ${e.message}",
            type = ErrorType.NETWORK
        )
    } catch (e: IOException) {
        if (checkNetwork) {
            withContext(Dispatchers.Main) {
                HandleNetworkErrorCoroutine(application)
            }
        }
        GeocodeResult.Error(
            message = "网络连接失败: ${e.message}",
            type = ErrorType.NETWORK
        )
    } catch (e: Exception) {
        if (checkNetwork) {
            withContext(Dispatchers.Main) {
                HandleNetworkErrorCoroutine(application)
            }
        }
        GeocodeResult.Error(
            message = "网络请求失败: ${e.message}",
            type = ErrorType.UNKNOWN
        )
    }
}
