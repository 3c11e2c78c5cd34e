/*
 * Runs one of several callbacks picked by id, with arg fixed at construction and value supplied on
 * each call. Id 0 reacts to the outcome reported by LocationSettingsResultCallback, id 1 starts a
 * home common-location search, and id 2 runs a one-parameter query on the SQLite connection passed
 * as value. Any other id calls the Callable held in a TaskHolder. Each branch casts arg and value
 * without checks, so a wrong pairing throws ClassCastException.
 */
package app.ui.handlers

import app.analytics.Analytics as AnalyticsTracker
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.SQLiteConnection
import codec.StringDecoder
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import fonts.TypefaceProvider
import gps.speedometer.gpsspeedometer.odometer.activity.PermissionSettingsActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import java.util.concurrent.Callable
import kotlinx.coroutines.launch
import location.clickCommonLocationCoroutine
import tasks.TaskHolder
import toast.ToastManager
import toast.ToastMessage

/** 按 id 执行对应的回调 */
class SwitchedCallback(@JvmField val arg: Any?, @JvmField val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (id) {
            0 -> {
                val success = value as Boolean
                val host = arg as PermissionSettingsActivity
                // False means no resolution was started, so the user is sent to the system
                // location settings; true only sets permissionRequested.
                if (!success) {
                    val activity = host.getActivity()
                    try {
                        val app = AppHolder.application
                        if (app != null) {
                            AppLog.log(app, "开始申请GPS权限")
                        }
                        activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                    } catch (e: Exception) {
                        // If the settings screen cannot be opened, a toast is shown for 2000 ms
                        // and the method returns early, leaving gpsSettingPending unset.
                        val typeface = TypefaceProvider.getFont(2131361793, activity)
                        try {
                            ToastManager.make(activity, ToastMessage("Can't start gps settings", typeface, -1))
                                .show(2000L)
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                        val app = AppHolder.application
                        if (app != null) {
                            AppLog.log(app, "开始申请GPS权限error:" + e.message)
                        }
                        return Unit
                    }
                    // Set only after startActivity succeeded.
                    host.gpsSettingPending = true
                } else {
                    host.permissionRequested = true
                }
                Unit
            }
            1 -> {
                AnalyticsTracker.logEvent("route_search_home_click")
                val fragment = arg as TransportModeSelectorFragment
                fragment.commonLocationType = "HOME"
                // commonLocationType is set before launch so the coroutine sees HOME; the
                // coroutine runs in the fragment's lifecycleScope and is cancelled when that
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch { clickCommonLocationCoroutine(fragment) }
                Unit
            }
            2 -> {
                // The SQL text is decoded on every call and prepared on the connection given as
                // value.
                val statement = (value as SQLiteConnection).prepare(
                    StringDecoder.decode(
                        "WCBXIHVTFkw8Qy4gFU9kTgMoQylvRj1PDCBfbzBhFmk9bhNhIWFzClkgWiABSHRSEiBjIG8gTyBhIBN0PnAxdCBpGWdhIG4gRiBwIHYgESB3IElPHSAbbTFTR3I6bgU0ckkkIBtVH0xZClogdiARIHcgJlJvdAJwEnRBaT1nViBvIFAndQpzIFkgNVISRWMgFVlJSQsgK0USQwo=",
                        "A3SbnhFo",
                    ),
                )
                val text = arg as String?
                try {
                    // Parameter 1 is bound to arg, or to NULL when arg is null.
                    if (text == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, text)
                    }
                    // Only the first row is read: no row or a NULL first column gives null,
                    // otherwise the long is truncated to Int, so 4294967297 becomes 1.
                    if (statement.step() && !statement.isNull(0)) {
                        statement.getLong(0).toInt()
                    } else {
                        null
                    }
                } finally {
                    // The statement is closed on every path, including when binding or stepping
                    // throws.
                    statement.close()
                }
            }
            else -> ((arg as TaskHolder).payload as Callable<*>).call()
        }
    }
}
