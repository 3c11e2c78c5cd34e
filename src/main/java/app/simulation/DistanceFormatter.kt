package app.simulation

import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object DistanceFormatter {

    /**
     * Format speed based on unit
     */
    fun formatSpeed(unit: SpeedAndDistanceUnitEnum, speed: Float) : String {
        if (speed == 0f) return "0"
        return String.format(Locale.ENGLISH, "%.2f", convertSpeed(unit, speed))
    }

    /**
     * Function to convert speed to the given unit
     */
    private fun convertSpeed(unit: SpeedAndDistanceUnitEnum, speed: Float) : Float {
        return when(unit) {
            SpeedAndDistanceUnitEnum.KMH -> speed / 1000f
            SpeedAndDistanceUnitEnum.KNOT -> speed / 1000f / 1.852f
            SpeedAndDistanceUnitEnum.MPH -> speed / 1000f * 0.6214f
        }
    }

    /**
     * Function to round speed to 2 decimal places
     */
    fun roundSpeed(unit: SpeedAndDistanceUnitEnum, speed: Float) :  Float {
        if (speed == 0f) return 0f
        val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
        val formattedDistance = df.format(convertSpeed(unit, speed))
        return try {
            formattedDistance.toFloat()
        } catch (ex: Exception) {
            0f
        }
    }

    /** Meters in the unit's distance (km, mi or nmi), rounded to 2 decimals as the digit views show it. */
    fun convert(unit: SpeedAndDistanceUnitEnum, distanceMeters: Float): Float = roundSpeed(unit, distanceMeters)

    /** Meters in the unit's distance (km, mi or nmi), unrounded. */
    fun convertDistance(unit: SpeedAndDistanceUnitEnum, distanceMeters: Float): Float = convertSpeed(unit, distanceMeters)
}
