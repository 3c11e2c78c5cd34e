/*
 * Collects the app settings flow only while the activity is at least RESUMED and refreshes the add
 * button on each emission. flowWithLifecycle cancels collection on pause and restarts it on
 * resume.
 */
package app.navigation.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import kotlinx.coroutines.CoroutineScope

class ObserveButtonCoroutine(private val activity: CommonLocationsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(activity) {
        AppSettings.settingsFlow
            .flowWithLifecycle(this.lifecycle, Lifecycle.State.RESUMED)
            .collect(AddButtonCollector(this))
    }
}
