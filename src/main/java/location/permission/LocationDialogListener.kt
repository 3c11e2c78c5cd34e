/*
 * Relays the user's answer in the location permission dialog to a suspended caller. Confirming
 * logs the grant events, resumes with true and dismisses the dialog. Cancelling logs the "later"
 * choice and resumes with false.
 */
package location.permission

import app.analytics.Analytics
import app.dialog.LocationPermissionDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LocationDialogListener(
    private val continuation: CancellableContinuation<Boolean>
) : LocationPermissionDialog.Listener {

    override fun onConfirm(dialog: LocationPermissionDialog) {
        Analytics.logEvent("location_grant_first")
        Analytics.logCategoryEvent("location","location_grant")
        // Prevents a resume after cancellation or after an earlier answer.
        if (continuation.isActive) {
            continuation.resume(true)
        }
        dialog.dismiss()
    }

    override fun onCancel(dialog: LocationPermissionDialog) {
        Analytics.logCategoryEvent("location","location_later")
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
