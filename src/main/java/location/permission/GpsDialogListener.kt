/*
 * Relays the answer from the GPS enable dialog to a suspended caller. Confirming logs the turn-on
 * and apply events, resumes with true and dismisses the shared rationale dialog. Cancelling logs
 * the decline and resumes with false.
 */
package location.permission

import app.analytics.Analytics
import app.dialog.LocationPermissionDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class GpsDialogListener(
    private val continuation: CancellableContinuation<Boolean?>,
    private val dialogManager: LocationPermissionLauncher
) : LocationPermissionDialog.Listener {

    override fun onConfirm(dialog: LocationPermissionDialog) {
        Analytics.logEvent("gps_turnon_first")
        Analytics.logCategoryEvent("gps","gps_turnon")
        Analytics.logEvent("gps_apply_first")
        Analytics.logCategoryEvent("gps","gps_apply")
        // Skips the resume if the continuation was cancelled or already resumed, since a second
        // resume throws.
        if (continuation.isActive) continuation.resume(true)
        dialogManager.rationaleCallback?.dismiss()
    }

    override fun onCancel(dialog: LocationPermissionDialog) {
        Analytics.logCategoryEvent("gps","gps_nothanks")
        if (continuation.isActive) continuation.resume(false)
    }
}
