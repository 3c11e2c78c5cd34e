/*
 * Suspending block that deletes the chosen items through the view model and reports the outcome;
 * the scope parameter is unused.
 */
package app.navigation.callbacks

import common.MessageDisplay
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity
import kotlinx.coroutines.CoroutineScope

class PerformBatchDeleteCoroutine(
    val activity: SearchHistoryManagerActivity,
    val selectedItems: List<CommonLocationModel>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until deleteItems returns whether the deletion succeeded.
        val deleted = activity.viewModel.deleteItems(selectedItems)
        if (deleted) {
            activity.adapter.refresh()
            // -1 is Android's RESULT_OK, passed back to the calling screen.
            activity.setResult(-1)
            MessageDisplay.showSuccess(activity, 2131951842)
        } else {
            MessageDisplay.showFailure(activity, 2131951839)
        }
        // Selection mode is toggled after both success and failure.
        activity.toggleSelectionMode()
    }
}
