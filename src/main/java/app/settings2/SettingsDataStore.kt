package app.settings2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import common.AppSettings
import logging.Logger
import app.region.RegionHelper
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import java.util.Locale

val Application.settingsDataStore by preferencesDataStore("settings_preferences")

fun defaultSpeedUnit() = if (RegionHelper.countryCode(AppSettings.application(), false) == Locale.US.country) {
	SpeedAndDistanceUnitEnum.MPH
} else {
	SpeedAndDistanceUnitEnum.KMH
}

suspend fun update22Widget(show: Boolean) {
	Logger.tag("SettingsDataStore").debug("update22Widget $show")
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.has22Widget] = show }
}

suspend fun update32Widget(show: Boolean) {
	Logger.tag("SettingsDataStore").debug("update32Widget $show")
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.has32Widget] = show }
}

suspend fun update42Widget(show: Boolean) {
	Logger.tag("SettingsDataStore").debug("update42Widget $show")
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.has42Widget] = show }
}

suspend fun updateShowSpeedInNotification(show: Boolean) {
	Logger.tag("SettingsDataStore").debug("updateShowSpeedInNotificationPreference $show")
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.showSpeedInNotification] = show }
}

suspend fun updateSpeedUnitPreferences(speedUnit: SpeedAndDistanceUnitEnum) {
	Logger.tag("SettingsDataStore").debug("updateSpeedUnitPreferences $speedUnit")
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.speedUnit] = speedUnit.speedUnit }
}

suspend fun updateThemeColorPreference(themeColor: Int) {
	Logger.tag("SettingsDataStore").debug("updateThemeColorPreference $themeColor")
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.themeColorJson] = org.json.JSONObject().put("Index", themeColor).toString() }
}

suspend fun updateWindowModePreference(showWindowMode: Boolean) {
	Logger.tag("SettingsDataStore").debug("updateWindowModePreference $showWindowMode")
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.windowMode] = showWindowMode }
}

suspend fun updateMoveModePreference(moveMode: MoveModeEnum) {
	Logger.tag("SettingsDataStore").debug("updateMoveModePreference $moveMode")
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.moveModeNew] = moveMode.mode }
}
