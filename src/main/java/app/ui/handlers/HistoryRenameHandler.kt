package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import history.RecyclerAdapter
import kotlinx.coroutines.launch

class HistoryRenameHandler(val activity: HistoryDetailsActivity, val renamer: RecyclerAdapter) : (String) -> Unit {
    override fun invoke(newName: String) {
        // The rename runs in the activity's lifecycleScope, so it is cancelled when the activity
        // is destroyed.
        activity.lifecycleScope.launch(block = EditNameJob(newName, renamer, activity, null))
    }
}
