package app.settings.dialog

import kotlinx.coroutines.CoroutineScope

/** The limit dialog's save as a coroutine block (ActionDispatcher kind 4 launches it). */
class WarnSpeedSaveContinuation(private val dialog: SpeedLimitDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dialog.saveWarnSpeed()
}
