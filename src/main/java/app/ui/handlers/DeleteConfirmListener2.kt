/*
 * Handles the user's confirmation of a history delete by running the repository delete in the
 * fragment's lifecycle scope, so the work is cancelled along with that scope.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmDialog
import common.AppSettings
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.launch
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter

internal class DeleteConfirmListener2(private val fragment: HistoryListFragment, private val  items: ArrayList<RecyclerAdapter>) : ConfirmDialog.DeleteListener {

    override fun onConfirm() {
        fragment.lifecycleScope.launch {
            val rowsAffected = AppSettings.getInstance().getRepository().deleteSessions(items);
            // A count of zero leaves the screen as it is, with no message and no reload.
            if (rowsAffected > 0) {
                MessageDisplay.showMessage(fragment.requireActivity(), R.string.removed);
                fragment.loadHistoryData();
            }

        }
    }
}
