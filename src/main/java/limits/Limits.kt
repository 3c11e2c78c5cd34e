package limits

import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum

/** Over-speed warning speed of [mode], in the current unit. */
fun getSpeedLimit(mode: MoveModeEnum): Int = when (mode) {
    MoveModeEnum.Cycling -> AppSettings.warnSpeedCycling
    MoveModeEnum.Motorcycle -> AppSettings.warnSpeedMotorcycle
    MoveModeEnum.Walking -> AppSettings.warnSpeedWalking
    MoveModeEnum.Driving -> AppSettings.warnSpeedDriving
}

/** Gauge maximum of [mode] (MAX_SPEED_*). */
fun getDistanceLimit(mode: MoveModeEnum): Int = when (mode) {
    MoveModeEnum.Cycling -> AppSettings.maxSpeedCycling
    MoveModeEnum.Motorcycle -> AppSettings.maxSpeedMotorcycle
    MoveModeEnum.Walking -> AppSettings.maxSpeedWalking
    MoveModeEnum.Driving -> AppSettings.maxSpeedDriving
}
