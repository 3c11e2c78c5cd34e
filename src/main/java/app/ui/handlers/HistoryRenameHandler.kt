/*
 * For a new name, dismisses the activity's dialog if there is one, then runs editNameJob on the
 * activity's lifecycle scope, which is cancelled when the activity is destroyed.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import kotlinx.coroutines.launch

class HistoryRenameHandler(val activity: HistoryDetailsActivity, val renamer: RecyclerAdapter) : (String) -> Unit {
    override fun invoke(newName: String) {
        activity.dialog?.dismiss()
        activity.lifecycleScope.launch { activity.editNameJob(newName, renamer) }
    }
}
