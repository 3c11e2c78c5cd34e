/*
 * Runs LoadDialogDataTask as a block on the IO dispatcher and suspends the caller until that block
 * finishes.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maindialog.LoadDialogDataTask

class InitViewBackgroundCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, LoadDialogDataTask())
    }
}
