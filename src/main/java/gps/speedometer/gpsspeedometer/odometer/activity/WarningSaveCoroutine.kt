package gps.speedometer.gpsspeedometer.odometer.activity

import common.AppSettings
import settings.updateSpeedAlertPreference

suspend fun warningSaveCoroutine(enabled: Boolean) {
            // Saved against the move mode that is current when this runs.
            val moveMode = AppSettings.instance.moveMode
                    updateSpeedAlertPreference(
                        moveMode,
                        enabled
                    )

        }
