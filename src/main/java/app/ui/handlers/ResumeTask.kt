package app.ui.handlers

import android.widget.Toast
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.CoroutineScope

/** Work a screen starts on resume. Kind 2: the device has no GPS; say so once per process. */
class ResumeTask(val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2 && AppSettings.promptOnResume) {
            AppSettings.promptOnResume = false
            Toast.makeText(AppSettings.application, R.string.no_gps, Toast.LENGTH_LONG).show()
        }
    }
}
