/*
 * Stores a positive speed limit for a move mode through updateLimitSpeedPreference and reports
 * whether it was stored. Zero or negative limits are refused without logging or writing.
 */
package app.move

import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import logging.Logger
import app.settings2.updateLimitSpeedPreference

object SpeedLimitService {
    suspend fun updateLimitSpeed(moveModeEnum: MoveModeEnum, limitSpeed: Int): Boolean {
        if (limitSpeed <= 0) return false
        Logger.tag("SettingsDataStore").d("updateLimitSpeedPreference $moveModeEnum, limit = $limitSpeed")
        updateLimitSpeedPreference(moveModeEnum, limitSpeed)
        return true
    }
}
