/*
 * Applies each settings emission to the activity window and the main tab layout. The
 * keep-screen-on flag follows showOdometer. The tab indicator and the selected tab text take the
 * theme accent color, and unselected text uses a fixed inactive color.
 */
package app.main.lifecycle

import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.settings2.SettingsState
import common.AppSettings
import app.support.ThemeColors
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.flow.FlowCollector

class ScreenFlagTabColorJob(
    private val activity: MainV20Activity
) {
    class ScreenFlagTabColorCollector(
        private val activity: MainV20Activity
    ) : FlowCollector<SettingsState> {
        override suspend fun emit(settingsState: SettingsState) {
            // The window may be null, and then the flag change is skipped.
            val window = activity.activity.window
            if (settingsState.showOdometer) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            // This value is a color resource ID, so getColor turns it into a color int for the
            // activity's context.
            val accentColor = ThemeColors.accentColor()
            
            activity.mainTabLayout.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    activity,
                    accentColor
                )
            )
            
            val displayColor = ContextCompat.getColor(activity, R.color.display_tab_layout_inactive_color)
            // The first argument is the unselected text color and the second is the selected one.
            activity.mainTabLayout.setTabTextColors(
                displayColor,
                ContextCompat.getColor(
                    activity,
                    accentColor
                )
            )
        }
    }

    suspend fun start() {
        AppSettings.settingsFlow.collect(ScreenFlagTabColorCollector(activity))
    }
}
