package listeners

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.sendFeedbackCoroutine
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import kotlinx.coroutines.launch

/** Button clicks; kind 1: the feedback screen's submit. */
class ViewClickListener(private val target: Any?, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            1 -> {
                // Sends the chosen subjects and the text as a feedback mail; without a subject or
                // with fewer than 6 characters nothing is sent and a hint is shown.
                val activity = target as FeedbackActivity
                if (activity.isSending) return
                if (!activity.viewModel.submitEnabled.value) {
                    Toast.makeText(activity, R.string.feedback_text_too_short, Toast.LENGTH_SHORT).show()
                    return
                }
                activity.isSending = true
                val subjects = activity.optionIds.filter { activity.viewModel.selectedOptions.value.contains(it) }.joinToString(", ") { activity.getString(it) }
                val message = "[" + subjects + "] " + activity.viewModel.contact.value.trim()
                activity.lifecycleScope.launch { sendFeedbackCoroutine(activity, message) }
            }
        }
    }
}
