/*
 * Coroutine body that, when launched, sets the window mode preference to false and ignores its
 * scope.
 */
package app.ui.handlers

import app.settings2.updateWindowModePreference
import kotlinx.coroutines.CoroutineScope

class CheckAlertWindowCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateWindowModePreference(false)
    }
}
