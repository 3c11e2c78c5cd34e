/*
 * Pairs each unit system with its localized speed and distance labels, read from string resources.
 */
package gps.speedometer.gpsspeedometer.odometer.enums

import gps.speedometer.gpsspeedometer.odometer.R
import unnamed.AppContextHolder

/**
 * Labels are resolved once, when the enum is first used, so AppContextHolder must already hold a
 * context.
 */
enum class SpeedAndDistanceUnitEnum(val speedUnit: String, val distanceUnit: String) {

    MPH(
        speedUnit = AppContextHolder.get().getString(R.string.mph),
        distanceUnit = AppContextHolder.get().getString(R.string.mi),
    ),

    KMH(
        speedUnit = AppContextHolder.get().getString(R.string.km_per_hour),
        distanceUnit = AppContextHolder.get().getString(R.string.km),
    ),

    KNOT(
        speedUnit = AppContextHolder.get().getString(R.string.knots),
        distanceUnit = AppContextHolder.get().getString(R.string.nmi),
    ),
}
