/*
 * Passes SpeedUnitDialog selection callbacks back to MainActivityDialogManager's suspended unit
 * step and clears the manager's dialog reference.
 */
package maindialog

import app.dialog.SpeedUnitDialog
import app.settings2.updateSpeedUnitPreferences
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

class SpeedUnitDialogListener(
    private val manager: MainActivityDialogManager,
    private val continuation: CancellableContinuation<Boolean>
) : SpeedUnitDialog.UnitSelectionListener {
    override fun onUnitChanged(speedAndDistanceUnitEnum: SpeedAndDistanceUnitEnum) {
        // The isActive check keeps a second unit change from resuming the continuation twice.
        if (continuation.isActive) {
            continuation.resume(true)
        }
        manager.speedUnitDialog = null
    }

    override fun onUnitConfirmed(speedAndDistanceUnitEnum: SpeedAndDistanceUnitEnum) {
        // Saves the chosen unit in the activity's scope; this path does not resume the
        // continuation.
        manager.activity.lifecycleScope.launch {
            updateSpeedUnitPreferences(speedAndDistanceUnitEnum)
        }
        manager.speedUnitDialog = null
    }
}
