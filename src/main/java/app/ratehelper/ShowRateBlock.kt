/*
 * Suspend block that, once launched, waits until owner is resumed and then has helper show its
 * rate dialog with the stored callback owner, type and result callback.
 */
package app.ratehelper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope

/** Waits until [owner] is resumed, then shows [helper]'s rate dialog. */
class ShowRateBlock(
    private val owner: LifecycleOwner,
    private val helper: RateHelper,
    private val callbackOwner: LifecycleOwner,
    private val onResult: ((Boolean) -> Unit)?,
    private val callbackType: CallbackType?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs at once if owner is already resumed; otherwise the coroutine suspends until it is.
        owner.withResumed {
            helper.showDialog(callbackOwner, callbackType, onResult)
        }
    }
}
