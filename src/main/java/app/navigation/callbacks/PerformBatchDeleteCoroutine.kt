package app.navigation.callbacks

import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.R
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity
import kotlinx.coroutines.CoroutineScope

class PerformBatchDeleteCoroutine(
    val activity: SearchHistoryManagerActivity,
    val selectedItems: List<CommonLocationModel>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val deleted = activity.viewModel.deleteItems(selectedItems)
        if (deleted) {
            activity.adapter.refresh()
            activity.setResult(-1)
            MessageDisplay.showSuccess(activity, R.string.history_delete_success)
        } else {
            MessageDisplay.showError(activity, R.string.history_delete_failed)
        }
        activity.toggleSelectionMode()
    }
}
