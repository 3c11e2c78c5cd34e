/*
 * Handles the open-settings dialog. Confirming runs the supplied OpenSettingsAction, dismisses the
 * shared settings dialog and resumes with true. Cancelling sets FlowHolder.flow to true and
 * resumes with false.
 */
package location.permission

import app.dialog.LocationPermissionDialog
import app.map.tracking.FlowHolder
import location.permission.ShowOpenSettingsDialogCoroutine.OpenSettingsAction
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SettingsDialogListener(
    private val onConfirm: OpenSettingsAction,
    private val dialogManager: LocationPermissionLauncher,
    private val continuation: CancellableContinuation<Boolean>
) : LocationPermissionDialog.Listener {

    override fun onConfirm(dialog: LocationPermissionDialog) {
        // The action runs before the dialog is dismissed and before the waiting caller resumes.
        onConfirm.invoke()
        dialogManager.settingsDialog?.dismiss()
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    override fun onCancel(dialog: LocationPermissionDialog) {
        FlowHolder.flow.value = true
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
