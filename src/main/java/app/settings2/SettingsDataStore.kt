package app.settings2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.core.AppSettings
import app.log.Logger
import app.region.RegionHelper
import app.util.FeatureFlags
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import java.util.Locale

val Application.settingsDataStore by preferencesDataStore("settings_preferences")

fun getDefaultSpeedUnit() = if (RegionHelper.countryCode(AppSettings.application(), false) == Locale.US.country) {
	SpeedAndDistanceUnitEnum.MPH
} else {
	SpeedAndDistanceUnitEnum.KMH
}

suspend fun update22Widget(show: Boolean) {
	FeatureFlags.title(Logger.debug("SettingsDataStore"), "update22Widget $show").edit(Update22WidgetUpdater(show))
}

suspend fun update32Widget(show: Boolean) {
	FeatureFlags.title(Logger.debug("SettingsDataStore"), "update32Widget $show").edit(Update32WidgetUpdater(show))
}

suspend fun update42Widget(show: Boolean) {
	FeatureFlags.title(Logger.debug("SettingsDataStore"), "update42Widget $show").edit(Update42WidgetPreference(show))
}

suspend fun updateShowSpeedInNotification(show: Boolean) {
	FeatureFlags.title(Logger.debug("SettingsDataStore"), "updateShowSpeedInNotificationPreference $show").edit(ShowSpeedInNotificationUpdater(show))
}

suspend fun updateSpeedUnitPreferences(speedUnit: SpeedAndDistanceUnitEnum) {
	FeatureFlags.title(Logger.debug("SettingsDataStore"), "updateSpeedUnitPreferences $speedUnit").edit(UpdateSpeedUnitPreferences(speedUnit))
}

suspend fun updateThemeColorPreference(themeColor: Int) {
	FeatureFlags.title(Logger.debug("SettingsDataStore"), "updateThemeColorPreference $themeColor").edit(UpdateThemeColorPreference(themeColor))
}

suspend fun updateWindowModePreference(showWindowMode: Boolean) {
	FeatureFlags.title(Logger.debug("SettingsDataStore"), "updateWindowModePreference $showWindowMode").edit(UpdateWindowModePreference(showWindowMode))
}
