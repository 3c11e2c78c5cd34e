/*
 * Writes the app's settings into one Preferences DataStore and streams them back to a screen. Each
 * top-level suspend function runs a single edit on the store reached through
 * AppSettings.application, so that application must be set before any of them runs, and all but
 * the limit writer log first. The SettingsDataStore object serves the settings screen: it maps a
 * MoveModeEnum to its own key for each alert switch, writes the per-mode max speeds, and forwards
 * other writes to the top-level functions. Reads go the other way: loadInto collects
 * AppSettings.settingsFlow and hands each state to a SettingsScreen.
 */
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

/**
 * The delegate gives one DataStore for this file name per process; every writer here reaches it
 * through AppSettings.application, so all of them edit the same file.
 */
val Application.settingsDataStore by preferencesDataStore("settings_preferences")

/**
 * Only a country code equal to "US" picks MPH; any other result, for example "DE", picks KMH.
 */
fun defaultSpeedUnit() = if (RegionHelper.countryCode(AppSettings.application(), false) == Locale.US.country) {
	SpeedAndDistanceUnitEnum.MPH
} else {
	SpeedAndDistanceUnitEnum.KMH
}

/**
 * Each widget size has its own Boolean key, so setting one size leaves the other two flags
 * unchanged.
 */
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
	// Stores the enum's speedUnit value, not the enum itself, because a Preferences key holds only
	// primitive types and strings.
	AppSettings.application.settingsDataStore.edit { it[SettingsKeys.speedUnit] = speedUnit.speedUnit }
}

suspend fun updateThemeColorPreference(themeColor: Int) {
	Logger.tag("SettingsDataStore").debug("updateThemeColorPreference $themeColor")
	// The theme index is wrapped as a JSON string; for example, 3 is saved as {"Index":3} under
	// themeColorJson.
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

/** Saves the over-speed warning limit (in the current unit) of [mode]. */
suspend fun updateLimitSpeedPreference(mode: MoveModeEnum, limit: Int) {
	// The when is used as an index expression, so it must cover all four modes; a new mode will
	// not compile until it gets a limit key here.
	AppSettings.application.settingsDataStore.edit {
		it[when (mode) {
			MoveModeEnum.Motorcycle -> SettingsKeys.motoLimitSpeed
			MoveModeEnum.Walking -> SettingsKeys.walkLimitSpeed
			MoveModeEnum.Cycling -> SettingsKeys.bikeLimitSpeed
			MoveModeEnum.Driving -> SettingsKeys.carLimitSpeed
		}] = limit
	}
}

/**
 * The writes of the settings screen and its dialogs, each one edit of the "settings_preferences"
 * store (keys in [SettingsKeys]); [common.AppSettings] follows the store, so every reader sees the
 * change.
 */
object SettingsDataStore {
	private fun log(msg: String) = Logger.tag("SettingsDataStore").debug(msg)

	/**
	 * One edit writing one Boolean key; the four per-mode alert setters below all route through
	 * here.
	 */
	private suspend fun put(key: androidx.datastore.preferences.core.Preferences.Key<Boolean>, on: Boolean) {
		AppSettings.application.settingsDataStore.edit { it[key] = on }
	}

	/**
	 * Resolves the same store from any Context through its application context; the cast requires
	 * that context to be an Application.
	 */
	fun getDataStore(context: android.content.Context) = (context.applicationContext as Application).settingsDataStore

	suspend fun updateSpeedUnit(unit: SpeedAndDistanceUnitEnum) {
		log("updateSpeedUnit $unit")
		// The top-level writer logs too, so each call here writes two log lines.
		updateSpeedUnitPreferences(unit)
	}

	/** Master over-speed warning switch of [mode] (SPEED_ALERT; the car key has no suffix). */
	suspend fun updateSpeedWarningAlertPreference(mode: MoveModeEnum, on: Boolean) {
		log("updateSpeedWarningAlertPreference $mode $on")
		// Each mode has its own key, so switching the warning for one mode leaves the other modes
		// as they were.
		put(when (mode) {
			MoveModeEnum.Cycling -> SettingsKeys.speedAlertBicycle
			MoveModeEnum.Motorcycle -> SettingsKeys.speedAlertMotorcycle
			MoveModeEnum.Walking -> SettingsKeys.speedAlertWalk
			MoveModeEnum.Driving -> SettingsKeys.speedAlert
		}, on)
	}

	suspend fun updateSpeedSoundAlertPreference(mode: MoveModeEnum, on: Boolean) {
		log("updateSpeedSoundAlertPreference $mode $on")
		put(when (mode) {
			MoveModeEnum.Cycling -> SettingsKeys.speedSoundAlertBicycle
			MoveModeEnum.Motorcycle -> SettingsKeys.speedSoundAlertMotorcycle
			MoveModeEnum.Walking -> SettingsKeys.speedSoundAlertWalk
			MoveModeEnum.Driving -> SettingsKeys.speedSoundAlert
		}, on)
	}

	suspend fun updateSpeedVibratedAlertPreference(mode: MoveModeEnum, on: Boolean) {
		log("updateSpeedVibrateAlertPreference $mode $on")
		put(when (mode) {
			MoveModeEnum.Cycling -> SettingsKeys.speedVibrateAlertBicycle
			MoveModeEnum.Motorcycle -> SettingsKeys.speedVibrateAlertMotorcycle
			MoveModeEnum.Walking -> SettingsKeys.speedVibrateAlertWalk
			MoveModeEnum.Driving -> SettingsKeys.speedVibrateAlert
		}, on)
	}

	/**
	 * Unlike the other alert groups, Driving maps to a key with a Car suffix here.
	 */
	suspend fun updateSpeedAnimationAlertPreference(mode: MoveModeEnum, on: Boolean) {
		log("updateSpeedAnimationAlertPreference $mode $on")
		put(when (mode) {
			MoveModeEnum.Cycling -> SettingsKeys.overSpeedAnimationBicycle
			MoveModeEnum.Motorcycle -> SettingsKeys.overSpeedAnimationMotorcycle
			MoveModeEnum.Walking -> SettingsKeys.overSpeedAnimationWalk
			MoveModeEnum.Driving -> SettingsKeys.overSpeedAnimationCar
		}, on)
	}

	/**
	 * Writes the same windowMode key as the top-level writer, which does the logging.
	 */
	suspend fun updateFloatWindowPreference(on: Boolean) = updateWindowModePreference(on)

	/** Live speed in the trip notification; the running service redraws its notification. */
	suspend fun updateNotificationBarPreference(context: android.content.Context, on: Boolean) {
		log("updateNotificationBarPreference $on")
		updateShowSpeedInNotification(on)
		// Raised only after the edit has returned, so the flag goes up once the new value is
		// saved.
		AppSettings.notificationRefresh.value = true
	}

	/** Keep the screen on (SCREEN_ON). */
	suspend fun updateScreenOnPreference(on: Boolean) {
		log("updateScreenOnPreference $on")
		put(SettingsKeys.screenOn, on)
	}

	/** Route tracking drawn on the map (MAP_TRACK). */
	suspend fun updateSpeedRouteTrackPreference(on: Boolean) {
		log("updateSpeedRouteTrackPreference $on")
		put(SettingsKeys.mapTrack, on)
	}

	/**
	 * The qualified name is needed: an unqualified call would resolve to this member and recurse
	 * forever.
	 */
	suspend fun updateThemeColorPreference(themeIndex: Int) = app.settings2.updateThemeColorPreference(themeIndex)

	/**
	 * These max speeds use keys separate from the over-speed limits written by
	 * updateLimitSpeedPreference.
	 */
	suspend fun updateMaxSpeedBicycle(speed: Int) = putMax(SettingsKeys.maxSpeedBicycle, speed)
	suspend fun updateMaxSpeedMotorcycle(speed: Int) = putMax(SettingsKeys.maxSpeedMotorcycle, speed)
	suspend fun updateMaxSpeedWalk(speed: Int) = putMax(SettingsKeys.maxSpeedWalk, speed)
	suspend fun updateMaxSpeedCar(speed: Int) = putMax(SettingsKeys.maxSpeedCar, speed)

	private suspend fun putMax(key: androidx.datastore.preferences.core.Preferences.Key<Int>, speed: Int) {
		log("updateMaxSpeed ${key.name} $speed")
		AppSettings.application.settingsDataStore.edit { it[key] = speed }
	}

	/**
	 * Shows the saved settings on the settings screen and keeps them shown: every change of the
	 * store refreshes the unit, the alert switches of the current mode, the limits and the general
	 * switches, and applies keep-screen-on (SCREEN_ON) to the window.
	 */
	suspend fun loadInto(screen: SettingsScreen) {
		// collect suspends until settingsFlow completes or the calling coroutine is cancelled, so
		// launch this in a scope that ends with the screen.
		AppSettings.settingsFlow.collect { s -> screen.showSettings(s) }
	}

	/** A screen that shows the settings ([loadInto] calls it with every new state). */
	interface SettingsScreen {
		fun showSettings(state: SettingsState)
	}
}
