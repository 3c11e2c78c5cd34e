package app.navigation.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity

/**
 * Only collects while RESUMED, so settings changes made elsewhere are applied on return to this
 * screen.
 */
internal suspend fun CommonLocationsActivity.observeButton() {
    AppSettings.settingsFlow
        .flowWithLifecycle(this.lifecycle, Lifecycle.State.RESUMED)
        .collect(AddButtonCollector(this))
}
