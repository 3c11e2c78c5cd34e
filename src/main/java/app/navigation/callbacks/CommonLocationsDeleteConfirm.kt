/*
 * Confirm callback for a delete dialog. It removes one common location by id off the main thread,
 * then shows a success or failure message, logging an analytics event only on success.
 */
package app.navigation.callbacks

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics as AnalyticsTracker
import common.MessageDisplay
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CommonLocationsDeleteConfirm(
    private val activity: CommonLocationsActivity,
    private val location: CommonLocationModel
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        activity.lifecycleScope.launch {
            // deleteById runs on the IO dispatcher; the result comes back to the lifecycle scope's
            // context, where the messages are shown.
            val success = withContext(Dispatchers.IO) {
                activity.viewModel.deleteById(location.commonLocationId)
            }
            if (success) {
                AnalyticsTracker.trackEvent("common_locationsDelete_suc")
                MessageDisplay.showSuccess(activity, R.string.delete_success)
            } else {
                MessageDisplay.showError(activity, R.string.delete_failed)
            }
        }
        // The dismiss runs right after launch, before the delete finishes, so the dialog closes
        // whatever the outcome.
        dialog.dismiss()
    }
}
