package dialogs

import app.analytics.Analytics
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

/** Start-up actions of the main screen; kind 6 logs the first show of the main screen. */
class DialogAction(private val activity: MainV20Activity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(fromNotification: Boolean) {
        when (kind) {
            6 -> {
                Analytics.logFirst("main_show_first")
                Analytics.logEvent("main", if (fromNotification) "main_show_notification" else "main_show")
            }
        }
    }
}
