/*
 * Pushes showNotifyFlow values into the history view's notify property and skips consecutive
 * repeats.
 */
package app.main.lifecycle

import app.settings2.AppPreferences
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class ToolbarHistoryJob(
    private val activity: MainV20Activity
) {

    suspend fun start() {
        AppPreferences.showNotifyFlow.distinctUntilChanged().collectLatest {
            // If historyView is null, the value is dropped.
            activity.mainAppBarView.historyView?.notify = it
        }
    }
}
