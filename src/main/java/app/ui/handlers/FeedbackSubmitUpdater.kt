/*
 * Mirrors the view model's submitEnabled flow onto the submit button. The button is selected at
 * alpha 1.0 when enabled and shown at 0.7 when not. The call suspends while collection lasts.
 */
package app.ui.handlers

import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import kotlinx.coroutines.flow.collectLatest

class FeedbackSubmitUpdater(val activity: FeedbackActivity) {
    suspend fun updateSubmitEnable() {
        activity.viewModel.submitEnabled.collectLatest { enabled ->
            FeedbackActivity.Companion
            val binding = activity.binding
            binding.btSubmit.isSelected = enabled
            val submitAlpha = if (enabled) 1.0f else 0.7f
            activity.binding.btSubmit.alpha = submitAlpha
        }
    }
}
