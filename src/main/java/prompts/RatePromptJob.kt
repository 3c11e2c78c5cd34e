package prompts

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import app.ratehelper.CallbackType
import app.settings2.AppPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the rate prompt after the first finished trip: once [owner] is resumed, the first-end flag
 * is stored (so it is offered once) and the dialog is shown.
 */
class RatePromptJob(
    private val activity: Activity,
    private val prompt: RatePrompt,
    private val owner: LifecycleOwner,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.withResumed {
            if (activity.isFinishing) return@withResumed
            AppPreferences.showRateDialogWhenFirstEnd = true
            prompt.showDialog(owner, CallbackType.FirstEnd, null)
        }
    }
}
