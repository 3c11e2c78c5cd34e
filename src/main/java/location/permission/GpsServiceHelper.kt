/*
 * Checks whether the device location settings satisfy a location request and, if they do not,
 * leads the user through turning GPS on. On construction it builds and connects a Google API
 * client, but only while the fragment is attached; the connection-failure listener may later set
 * it back to null. checkGpsEnabled drives the flow. It calls requestLocationSettings to query the
 * settings API, then tries the system resolution dialog through launchGpsResolution, with
 * openGeneralGpsSettings as the fallback. Both launch methods store their continuation in a
 * callback field on the shared LocationPermissionRequestState before launching, and stay suspended
 * until that callback resumes them.
 */
package location.permission

import logging.Logger
import android.app.PendingIntent
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import location.request.LocationPermissionRequestFragment

/**
 * GPS服务辅助类
 * 负责检查和启动GPS服务
 */
internal class GpsServiceHelper(
    val activity: LocationPermissionRequestFragment,
    val dialogManager: LocationPermissionLauncher,
    private val launcherManager: LocationPermissionRequestState
) {
    /**
     * ConnectionFailedListener sets this to null when the connection fails. While it is null,
     * requestLocationSettings reports failure without calling the settings API.
     */
    var googleApiClient: GoogleApiClient? = null

    init {
        // A detached fragment has no context, so requireContext would throw; in that case the
        // client stays null.
        if (activity.isAdded) {
            googleApiClient = GoogleApiClient.Builder(activity.requireContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(
                    LocationClientConnectionCallbacks(this)
                )
                .addOnConnectionFailedListener(
                    ConnectionFailedListener(this)
                )
                .build()
            // Connection completes asynchronously and is reported to the callbacks registered
            // above.
            googleApiClient?.connect()
        }
    }

    /**
     * 检查GPS服务是否可用
     * @return true如果GPS服务已可用或已成功启用，否则false
     */
    suspend fun checkGpsEnabled(): Boolean {
        // Any exception other than cancellation in the check or the fallbacks yields false rather
        // than propagating to the caller.
        return try {
            // 检查GPS服务是否开启
            val gpsEnabled = requestLocationSettings()
            // Example: a SUCCESS status code maps to (true, null), so this returns true without
            // showing any UI.
            if (gpsEnabled.isSuccess) {
                Logger.tag("GpsServiceHelper").log("GPS服务已开启")
                true
            } else {
                // Only RESOLUTION_REQUIRED supplies a resolution; every other failure goes
                // straight to the general settings page.
                val resolution = gpsEnabled.resolution

                try {
                    if (resolution != null) {
                        Logger.tag("GpsServiceHelper").log("使用特定的GPS resolution")
                        val bringUpGpsResult = launchGpsResolution(resolution)
                        // A false result, including a failed launch, still falls back to the
                        // general settings page, so a user who declines the system dialog then
                        // sees the settings screen.
                        if (bringUpGpsResult) true
                        else {
                            Logger.tag("GpsServiceHelper").log("特定resolution失败，回退到通用GPS设置页面")
                            openGeneralGpsSettings()
                        }
                    } else {
                        // 没有可用的resolution，回退到通用GPS设置页面
                        Logger.tag("GpsServiceHelper").log("使用通用GPS设置页面")
                        openGeneralGpsSettings()
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation is not swallowed by the generic handler below,
                    // which would turn it into a fallback launch.
                    throw e
                } catch (e: Exception) {
                    Logger.tag("GpsServiceHelper").error(e, "启动GPS设置页面失败，回退到通用设置页面")
                    openGeneralGpsSettings()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown for the same reason; only non-cancellation errors become false.
            throw e
        } catch (e: Exception) {
            Logger.tag("GpsServiceHelper").error(e, "检查GPS服务失败")
            false
        }
    }

    /**
     * 请求位置设置
     * 检查GPS服务是否开启
     */
    suspend fun requestLocationSettings(): GpsCheckResult = suspendCancellableCoroutine { continuation ->
        if (!activity.isAdded || googleApiClient == null) {
            continuation.resume(GpsCheckResult(false, null))
            return@suspendCancellableCoroutine
        }
        val locationRequest = LocationRequest.create()
        locationRequest.setPriority(100)
        // Intervals are in milliseconds: updates every 30 s, and no faster than every 5 s.
        locationRequest.setInterval(30000L)
        locationRequest.setFastestInterval(5000L)
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        // Nullness was checked above, but the property is a var, so it is read once into a local.
        val client = googleApiClient!!
        val pendingResult = LocationServices.SettingsApi.checkLocationSettings(
            client,
            builder.build()
        )
        // The callback resumes the continuation once with the mapped result and ignores the result
        // if the call was cancelled.
        pendingResult.setResultCallback(
            LocationSettingsCallback(continuation)
        )
    }

    /**
     * 启动通用GPS设置页面
     */
    suspend fun openGeneralGpsSettings(): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            Logger.tag("GpsServiceHelper").log("启动通用GPS设置页面")
            // Set before launching so the launcher's result handling can reach this continuation;
            // each call replaces any earlier stored callback.
            launcherManager.settingsCallback = BooleanResumeCallback(continuation)
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // ACTION_LOCATION_SOURCE_SETTINGS opens the system location settings screen.
            launcherManager.gpsGeneralSettingsLauncher.launch(intent)
        } catch (e: Exception) {
            Logger.tag("GpsServiceHelper").error(e, "启动通用GPS设置页面失败")
            // If the launch fails, this resumes with false so the caller is not left suspended
            // forever.
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }

    /**
     * 启动特定的GPS resolution
     */
    suspend fun launchGpsResolution(gpsResolution: android.app.PendingIntent): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            Logger.tag("GpsServiceHelper").log("使用特定的 GPS resolution")
            val request = IntentSenderRequest.Builder(gpsResolution).build()
            // Registered before the launch, in the same way as in openGeneralGpsSettings, but on a
            // separate callback field.
            launcherManager.locationResultCallback = ResumeContinuationCallback(continuation, 0)
            launcherManager.gpsServiceSettingsLauncher.launch(request)
        } catch (e: Exception) {
            Logger.tag("GpsServiceHelper").error(e, "启动特定GPS resolution失败")
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }

    /**
     * GPS检查结果
     * @param isSuccess GPS服务是否可用
     * @param resolution 需要解决的PendingIntent，null表示没有可用的resolution
     */
    data class GpsCheckResult(val isSuccess: Boolean, val resolution: PendingIntent?)

}
