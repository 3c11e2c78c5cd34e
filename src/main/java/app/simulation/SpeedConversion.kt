package app.simulation

import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlin.math.roundToInt

/**
 * 将 m/s 的速度换算为所选单位下的数值
 */
fun toKmh(speedAndDistanceUnitEnum: SpeedAndDistanceUnitEnum, speed: Float): Float {
    return when (speedAndDistanceUnitEnum) {
        SpeedAndDistanceUnitEnum.KMH  -> speed * 3.6f
        SpeedAndDistanceUnitEnum.MPH  -> speed * 3.6f * 0.62f
        SpeedAndDistanceUnitEnum.KNOT -> speed * 3.6f / 1.852f
    }
}

/**
 * roundToInt throws on NaN, so a NaN speed is shown as "0".
 */
fun formatSpeed(speedAndDistanceUnitEnum: SpeedAndDistanceUnitEnum, speed: Float): String {
    return try {
        toKmh(speedAndDistanceUnitEnum, speed).roundToInt().toString()
    } catch (_: Exception) {
        "0"
    }
}

/** A distance in metres as the unit's distance text (km, mi or nmi), as DistanceFormatter formats it. */
fun SpeedAndDistanceUnitEnum.toDistanceString(meters: Float): String = DistanceFormatter.formatSpeed(this, meters)

/** A speed in m/s as this unit's whole-number text (the widgets' form of [formatSpeed]). */
@JvmName("formatSpeedOf")
fun SpeedAndDistanceUnitEnum.formatSpeed(speed: Float): String = formatSpeed(this, speed)

/** A distance in metres as this unit's distance text (the widgets' name for [toDistanceString]). */
fun SpeedAndDistanceUnitEnum.formatDistance(meters: Float): String = toDistanceString(meters)
