/*
 * Turns the settings API's asynchronous answer into a GpsCheckResult and resumes the coroutine
 * suspended in requestLocationSettings. Only RESOLUTION_REQUIRED carries a PendingIntent. Every
 * other non-success code yields (false, null), which sends checkGpsEnabled straight to the general
 * settings page.
 */
package location.permission

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LocationSettingsCallback(
    private val continuation: CancellableContinuation<GpsServiceHelper.GpsCheckResult>
): ResultCallback<LocationSettingsResult> {
    override fun onResult(resultStatus: LocationSettingsResult) {
        // If the waiting coroutine was cancelled, the result is dropped.
        if (continuation.isActive) {
            val result = resultStatus.status
            val gpsCheckResult = when (result.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    // GPS服务已开启
                    GpsServiceHelper.GpsCheckResult(true, null)
                }
                // Example: GPS is off but can be resolved, so this gives (false, resolution), and
                // checkGpsEnabled launches that resolution as the system dialog.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    // GPS服务未开启，需要用户启用
                    GpsServiceHelper.GpsCheckResult(false, result.resolution)
                }
                else -> {
                    // 其他错误
                    GpsServiceHelper.GpsCheckResult(false, null)
                }
            }
            continuation.resume(gpsCheckResult)
        }
    }
}
