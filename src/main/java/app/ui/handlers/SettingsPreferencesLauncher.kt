/*
 * Keeps the settings screen in step with the app settings flow. Each emitted settings object
 * refreshes the unit, speed-limit and general views and picks per-mode alert values for the
 * switches. It also sets or clears keep-screen-on and recolors the support title. Each emission
 * then cancels the previous mileage job and starts a new one, which refreshes the limit view while
 * the activity is resumed. bindSettingsPreferences suspends for as long as the settings flow is
 * collected.
 */
package app.ui.handlers

import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.settings2.AppPreferences
import common.AppSettings
import app.support.ThemeColors

class SettingsPreferencesLauncher(val activity: SettingsActivity) {
    suspend fun bindSettingsPreferences() {
        AppSettings.settingsFlow.collect { settings ->
            val moveMode = settings.distanceMoveMode
            activity.settingsSpeedUnitView.refreshUnit()
            val speedView = activity.settingsSpeedView
            speedView.speedLimitTitle?.setTextColor(ContextCompat.getColor(speedView.context, ThemeColors.textColorRes()))
            speedView.speedLimitView.bindSettings(settings)
            // Driving and any mode not listed fall to the else branch. For example, CYCLING reads
            // animationAlertCycling and DRIVING reads animationAlertDriving.
            val animationAlert = when (moveMode) {
                MoveModeEnum.CYCLING -> settings.animationAlertCycling
                MoveModeEnum.WALKING -> settings.animationAlertWalking
                MoveModeEnum.MOTORCYCLE -> settings.animationAlertMotorcycle
                else -> settings.animationAlertDriving
            }
            speedView.speedAlertSwitch.setSwitchChecked(animationAlert)
            val soundAlert = when (moveMode) {
                MoveModeEnum.CYCLING -> settings.soundAlertCycling
                MoveModeEnum.WALKING -> settings.soundAlertWalking
                MoveModeEnum.MOTORCYCLE -> settings.soundAlertMotorcycle
                else -> settings.soundAlertDriving
            }
            speedView.limitAlertSwitch.setSwitchChecked(soundAlert)
            val vibrateAlert = when (moveMode) {
                MoveModeEnum.CYCLING -> settings.vibrateAlertCycling
                MoveModeEnum.WALKING -> settings.vibrateAlertWalking
                MoveModeEnum.MOTORCYCLE -> settings.vibrateAlertMotorcycle
                else -> settings.vibrateAlertDriving
            }
            speedView.soundAlertSwitch.setSwitchChecked(vibrateAlert)
            // This choice reads a different group of settings by mode: WALKING gives
            // speedSoundAlert, MOTORCYCLE gives speedVibrateAlert, and the else branch gives
            // darkTheme.
            val speedAlert = when (moveMode) {
                MoveModeEnum.CYCLING -> settings.speedAnimationAlert
                MoveModeEnum.WALKING -> settings.speedSoundAlert
                MoveModeEnum.MOTORCYCLE -> settings.speedVibrateAlert
                else -> settings.darkTheme
            }
            speedView.vibrationAlertSwitch.setSwitchChecked(speedAlert)
            // The animation alert value alone decides whether these three switches show. A false
            // value hides all three with GONE, which also removes them from the layout.
            speedView.limitAlertSwitch.visibility = if (animationAlert) View.VISIBLE else View.GONE
            speedView.soundAlertSwitch.visibility = if (animationAlert) View.VISIBLE else View.GONE
            speedView.vibrationAlertSwitch.visibility = if (animationAlert) View.VISIBLE else View.GONE
            speedView.speedLimitView.refreshLimit()
            activity.settingsGeneralView.bindGeneralSettings(settings)
            val currentActivity = activity.activity
            // showOdometer decides keep-screen-on for the whole window. When the window is null,
            // both calls are skipped.
            if (settings.showOdometer) {
                currentActivity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                currentActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            val titleColor = ContextCompat.getColor(activity.settingsSupportUsView.context, ThemeColors.textColorRes())
            activity.settingsSupportUsView.titleText.setTextColor(titleColor)
            // Cancelling first keeps a single mileage collector alive, because this block runs
            // again on every settings emission.
            activity.mileageJob?.cancel(null)
            // The mode comes from AppSettings.latestSettings, not from the settings object just
            // emitted.
            val mileageFlow = AppPreferences.getTotalMillageFlow(AppSettings.latestSettings.speedMoveMode)
            Gf.a_2.d("MileageView").a("mileageFlow: $mileageFlow")
            activity.mileageJob = activity.lifecycleScope.launch {
                // flowWithLifecycle stops collecting below RESUMED and starts again on resume.
                // collectLatest drops an unfinished refresh when a newer mileage value arrives.
                se.j_2.o(mileageFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.RESUMED)).collectLatest {
                    activity.settingsSpeedView.speedLimitView.refreshLimit()
                }
            }
        }
    }
}
