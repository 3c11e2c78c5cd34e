/*
 * Exports a trip from the history details screen, first making sure a saved map snapshot image
 * exists. run checks for trip data and, below Android 10, for write permission. If the stored
 * snapshot file is missing, it shows a progress dialog, waits for the activity to resume, captures
 * the map, saves the image as a JPEG on the IO dispatcher and records the path in the database,
 * then exports. Several waits suspend on continuations handed to the activity (eventHandler,
 * pendingDialog) for it to resume later. finishAfterExport decides whether the screen closes with
 * a result or stays and shows a message.
 */
package app.ui.handlers

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.lifecycle.whenResumed
import common.AppSettings
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import logging.Logger
import app.support.ExportUtil
import base.EventBus
import java.io.FileOutputStream
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume

class ShareHistoryDetailCoroutine(
    private val activity: HistoryDetailsActivity,
    private val finishAfterExport: Boolean
) {

    suspend fun run() {
        val data = activity.historyData
        if (data == null) {
            if (finishAfterExport) {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            return
        }
        // Below Android 10 (Q), writing to shared storage needs WRITE_EXTERNAL_STORAGE; from Q on,
        // this check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val hasWrite = awaitPermission()
            if (!hasWrite) {
               if (finishAfterExport) {
                   activity.setResult(Activity.RESULT_CANCELED)
                   activity.finish()
               }
               return
            }
        }
        val data2 = activity.historyData
        // Only create a new map snapshot when the stored one is missing
        if (data2?.filePath?.let { File(it).exists() } != true) {
            // Any earlier progress dialog is dismissed, so only the new one is held in
            // progressDialog.
            activity.dismissProgressDialog()
            val dialog = ProgressDialog.show(
                activity,
                null as CharSequence?,
                activity.getString(R.string.confirm_share_trip_hint)
            )
            activity.progressDialog = dialog
            dialog?.setCancelable(true)
            // Continues at once if the activity reports isPendingResume; otherwise it waits until
            // the activity resumes the stored continuation.
            awaitPendingResume()
            // whenResumed runs the capture only while the activity is at least RESUMED and
            // suspends while it is not.
            val snapshot = activity.whenResumed { MapSnapshotCoroutine(activity).run() }
            // A null snapshot (no map, or a failure) skips saving, and the export still runs with
            // the old path.
            if (snapshot != null) {
                val path = SnapshotSaveCoroutine(activity, snapshot).run()
                if (!path.isNullOrEmpty()) {
                    val data3 = activity.historyData
                    if (data3 != null) {
                        data3.filePath = path
                        try {
                            // Update failures are only printed, so the export below still runs
                            // with the in-memory path.
                            AppSettings.getRepository().database.dao().updateFilePath(data3.filePath ?: "", data3.id)
                            EventBus.post("trip_snapshot_path_update")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // historyData is read again so the export sees the path just set.
        exportAndFinish(activity.historyData)
    }

    private class MapSnapshotCoroutine(private val activity: HistoryDetailsActivity) {
        suspend fun run(): Bitmap? = suspendCancellableCoroutine(
            { block ->
                try {
                    val helper = activity.mapSnapshotHelper
                    // With no map available, the coroutine resumes with null at once rather than
                    // waiting for a snapshot callback.
                    if (helper?.map == null) {
                        block.resume(null as Bitmap?)
                    } else {
                        helper?.map?.snapshot(SnapshotReadyAdapter(block))
                    }
                } catch (e: Exception) {
                    // isActive guards against a second resume, which would throw, when the adapter
                    // has already resumed or the coroutine was cancelled.
                    if (block.isActive) {
                        block.resume(null as Bitmap?)
                    }
                }
            }
        )
    }

    /**
     * A result of 0 is PackageManager.PERMISSION_GRANTED and resumes true at once; otherwise a
     * BooleanResumeCallback is stored on the activity and the system permission request is
     * launched.
     */
    private suspend fun awaitPermission(): Boolean = suspendCancellableCoroutine { block ->
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            if (block.isActive) {
                block.resume(true)
            }
        } else {
            activity.eventHandler = BooleanResumeCallback(block)
            activity.activityResultLauncher?.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }

    private suspend fun awaitPendingResume() {
        suspendCancellableCoroutine<Unit> { cont ->
            if (activity.isPendingResume) {
                if (cont.isActive) {
                    cont.resume(Unit)
                }
            } else {
                // Otherwise the continuation is wrapped in a DetailDialog and left on the
                // activity, to be resumed later.
                activity.pendingDialog = base.DetailDialog(cont)
            }
        }
    }

    private suspend fun exportAndFinish(data: RecyclerAdapter?) {
        // data must be non-null here; a null throws NullPointerException. result.first tells
        // whether the export succeeded.
        val result = with(ExportUtil) { activity.export(data!!) }
        // The progress dialog is dismissed before either finishing or showing the outcome.
        activity.dismissProgressDialog()
        if (finishAfterExport) {
            activity.setResult(if (result.first) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            activity.finish()
            return
        }
        if (result.first) {
            MessageDisplay.showToast(activity, R.string.export_success_hint)
        } else {
            Logger.tag("HistoryDetailsActivity").error("Export faild!")
            MessageDisplay.show(activity, "Export faild!")
        }
    }

    private class SnapshotSaveCoroutine(
        private val activity: HistoryDetailsActivity,
        private val bitmap: Bitmap
    ) {
        suspend fun run(): String? = withContext(Dispatchers.IO) {
            try {
                val externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                if (externalFilesDir != null) {
                    // Naming by currentTimeMillis gives each save its own file instead of
                    // overwriting an earlier one.
                    val file = File(externalFilesDir, "IMG_${System.currentTimeMillis()}.jpg")
                    // the snapshot is kept as a JPEG file (quality 90) in the app's own pictures folder
                    if (FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }) {
                        return@withContext file.absolutePath
                    }
                }
            } catch (e: Exception) {
            }
            // A missing external directory, a failed compress or any exception all yield null, so
            // the caller keeps the old path.
            null as String?
        }
    }
}
