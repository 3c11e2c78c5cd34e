/*
 * Exports one trip from the history list as a coroutine. Below API 29 it first suspends until it
 * knows whether WRITE_EXTERNAL_STORAGE is granted. That answer comes either at once or later
 * through the activity's permission launcher and BooleanResumeCallback, and a denial ends the
 * coroutine. If the trip has no file on disk, it opens HistoryDetailsActivity for result instead
 * of exporting. Otherwise it runs ExportUtil's export, and on success it shows a toast and logs
 * the second value of the returned pair.
 */
package app.ui.handlers

import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.support.ExportUtil
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter

class ExportTripCoroutine(
    private val activity: HistoryTabListActivity,
    private val trip: RecyclerAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The storage permission is only requested below API 29
        if (Build.VERSION.SDK_INT < 29) {
            val granted = suspendCancellableCoroutine<Boolean> { continuation ->
                if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    // isActive guards against resuming a continuation that was already cancelled.
                    if (continuation.isActive) {
                        continuation.resume(true)
                    }
                } else {
                    // The callback is stored on the activity before the request is launched, so
                    // that the permission result can resume this continuation.
                    activity.permissionCallback = BooleanResumeCallback(continuation)
                    activity.permissionLauncher?.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }
            if (!granted) {
                return
            }
        }
        // A null filePath is treated the same as a file that does not exist.
        if (trip.filePath?.let { java.io.File(it).exists() } != true) {
            val intent = Intent(activity, HistoryDetailsActivity::class.java)
            intent.putExtra("HistoryData", trip)
            intent.putExtra("from_page", 2)
            activity.startActivityForResult(intent, 2)
            return
        }
        // export is an extension on the activity from ExportUtil, and its Pair holds the success
        // flag first.
        val result = with(ExportUtil) { activity.export(trip) }
        if (result.first) {
            MessageDisplay.showToast(activity, 2131951932)
            Logger.tag("HistoryListActivity").debug("Export Success! " + result.second)
        } else {
            Logger.tag("HistoryListActivity").debug("Export faild!")
        }
    }
}
