/*
 * Pairs each unit system with its localized speed and distance labels, read from string resources.
 */
package gps.speedometer.gpsspeedometer.odometer.enums

import gps.speedometer.gpsspeedometer.odometer.R
import common.AppSettings

/**
 * Labels are resolved once, when the enum is first used, so AppContextHolder must already hold a
 * context.
 */
enum class SpeedAndDistanceUnitEnum(val speedUnit: String, val distanceUnit: String) {

    MPH(
        speedUnit = AppSettings.getContext().getString(R.string.mph),
        distanceUnit = AppSettings.getContext().getString(R.string.mi),
    ),

    KMH(
        speedUnit = AppSettings.getContext().getString(R.string.km_per_hour),
        distanceUnit = AppSettings.getContext().getString(R.string.km),
    ),

    KNOT(
        speedUnit = AppSettings.getContext().getString(R.string.knots),
        distanceUnit = AppSettings.getContext().getString(R.string.nmi),
    ),
}
