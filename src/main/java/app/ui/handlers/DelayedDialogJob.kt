/*
 * Suspending block for a coroutine launch: it waits 300 ms, then shows an OptionsDialog over the
 * given activity.
 */
package app.ui.handlers

import app.dialog.OptionsDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedDialogJob(val activity: BaseActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        OptionsDialog(activity).show()
    }
}
