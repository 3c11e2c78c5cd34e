/*
 * Produces fake device locations for testing. Without a real fix it returns a fixed point. In
 * navigation with the debug movement flag, it advances the real position 50 m toward
 * navigationTarget on each call, snapping onto it within 10 m. Otherwise it jitters the real
 * coordinates and altitude and reports a random speed between the configured low and high
 * thresholds. navigationTarget is the only shared state.
 */
package app.simulation

import android.location.Location
import app.navigation.state.NavigationState
import app.navigation.NavigationStateStore
import common.AppSettings
import app.settings2.DebugConfig
import app.task.DelayedAction
import app.ui.ActivityHolder
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object LocationSimulator {

    /**
     * Destination for simulated navigation. While it is null in navigation mode, simulateLocation
     * passes the real location through unchanged.
     */
    var navigationTarget: Location? = null

    fun simulateLocation(realLocation: Location?): Location? {

        // A null fix yields a constant fallback point with zero speed, so every path returns a
        // non-null location despite the nullable return type.
        if (realLocation == null) {
            return Location("simulation").apply {
                latitude = 39.0159983
                longitude = -122.0519999
                accuracy = 23.317f
                altitude = 0.0
                speed = 0f
            }
        }

        // Stepping toward the target needs both the navigation state and the debug flag; any other
        // combination falls through to the jitter branch.
        val navState = NavigationStateStore.state.value
        if (navState == NavigationState.NAVIGATION && DebugConfig.debugSimulateNavigationMovement) {

            // 尚无目标点：若有当前 Activity 则触发提示，并原样返回真实位置
            if (navigationTarget == null) {
                val activity = ActivityHolder.currentActivity?.get()
                if (activity != null) {
                    DelayedAction.of(activity) { }.schedule(5000L)
                }
                return realLocation
            }

            val target = navigationTarget!!

            return Location("navigation_simulation").apply {
                val distanceToTarget = realLocation.distanceTo(target)

                // 到终点附近
                if (distanceToTarget < 10) {
                    // Within 10 m, which is less than one 50 m step, the point lands on the target
                    // with zero speed instead of stepping past it.
                    latitude = target.latitude
                    longitude = target.longitude
                    speed = 0f
                } else {
                    val speedMs = 50f

                    val bearing = realLocation.bearingTo(target).toDouble()

                    // One step is one second at 50 m/s, so each call moves 50 m however much time
                    // has passed since the previous call.
                    val stepMeters = speedMs * 1.0

                    val earthRadius = 6371000.0
                    // Angular distance on a sphere: 50 / 6371000 ≈ 7.85e-6 radians.
                    val d = stepMeters / earthRadius

                    val lat1 = Math.toRadians(realLocation.latitude)
                    val lon1 = Math.toRadians(realLocation.longitude)
                    val brng = Math.toRadians(bearing)

                    // Spherical destination-point formula from lat1, bearing brng and angular
                    // distance d. For example, heading due north from the equator gives lat2 = d,
                    // about 0.00045°.
                    val lat2 = asin(
                        sin(lat1) * cos(d) +
                                cos(lat1) * sin(d) * cos(brng)
                    )

                    val lon2 = lon1 + atan2(
                        sin(brng) * sin(d) * cos(lat1),
                        cos(d) - sin(lat1) * sin(lat2)
                    )

                    latitude = Math.toDegrees(lat2)
                    longitude = Math.toDegrees(lon2)

                    speed = speedMs
                }

                time = System.currentTimeMillis()
                accuracy = 5f
                altitude = 0.0

                // The local bearing val is scoped to the else branch, so this line sets the
                // Location property to the direction from the real position to the new point.
                bearing = realLocation.bearingTo(this)
            }
        }

        val latFactor = RandomUtils.randomBelow(5)
        val lonFactor = RandomUtils.randomBelow(5)
        val altFactor = RandomUtils.randomBelow(10)

        val selectedUnit = AppSettings.current.speedUnit
        // All four move modes compute speed the same way. A value in the selected unit, between
        // the low and high thresholds, is converted to km/h and then divided by 3.6 into the m/s
        // that Location.speed uses. For example, low 10, high 20, KMH and a draw of 4 give 14
        // km/h, about 3.89 m/s.
        val speed = when (AppSettings.current.speedMode) {
            MoveModeEnum.Driving -> {
                val high = AppSettings.current.highSpeedThreshold
                val low = AppSettings.current.lowSpeedThreshold
                // Equal thresholds skip the draw, since nextInt rejects a zero bound; the speed is
                // then exactly the low threshold.
                val base = if (high == low) 0 else RandomHolder.getRandom().nextInt(high - low)
                when (selectedUnit) {
                    SpeedAndDistanceUnitEnum.KMH -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat()
                    // Knots are multiplied by 1.852 and mph divided by 0.62 to reach km/h. This is
                    // the inverse of toKmh in SpeedConversion.kt, so 31 mph becomes 50 km/h and
                    // displays back as 31.
                    SpeedAndDistanceUnitEnum.KNOT -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat() * 1.852f
                    SpeedAndDistanceUnitEnum.MPH -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat() / 0.62f
                }
            }

            MoveModeEnum.Walking -> {
                val high = AppSettings.current.highSpeedThreshold
                val low = AppSettings.current.lowSpeedThreshold
                val base = if (high == low) 0 else RandomHolder.getRandom().nextInt(high - low)
                when (selectedUnit) {
                    SpeedAndDistanceUnitEnum.KMH -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat()
                    SpeedAndDistanceUnitEnum.KNOT -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat() * 1.852f
                    SpeedAndDistanceUnitEnum.MPH -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat() / 0.62f
                }
            }

            MoveModeEnum.Cycling -> {
                val high = AppSettings.current.highSpeedThreshold
                val low = AppSettings.current.lowSpeedThreshold
                val base = if (high == low) 0 else RandomHolder.getRandom().nextInt(high - low)
                when (selectedUnit) {
                    SpeedAndDistanceUnitEnum.KMH -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat()
                    SpeedAndDistanceUnitEnum.KNOT -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat() * 1.852f
                    SpeedAndDistanceUnitEnum.MPH -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat() / 0.62f
                }
            }

            MoveModeEnum.Motorcycle -> {
                val high = AppSettings.current.highSpeedThreshold
                val low = AppSettings.current.lowSpeedThreshold
                val base = if (high == low) 0 else RandomHolder.getRandom().nextInt(high - low)
                when (selectedUnit) {
                    SpeedAndDistanceUnitEnum.KMH -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat()
                    SpeedAndDistanceUnitEnum.KNOT -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat() * 1.852f
                    SpeedAndDistanceUnitEnum.MPH -> kotlin.math.abs(base + AppSettings.current.lowSpeedThreshold).toFloat() / 0.62f
                }
            }
        } / 3.6f

        return Location("simulation").apply {
            // Each coordinate moves by (factor − 2) / 10000 degrees; a factor of 0 gives −0.0002°
            // and a factor of 4 gives +0.0002°.
            latitude = realLocation.latitude + (latFactor.toFloat() - 2) / 10000f
            longitude = realLocation.longitude + (lonFactor.toFloat() - 2) / 10000f
            time = System.currentTimeMillis()
            accuracy = 23.317f
            // Altitude shifts by (factor − 5) metres; for example, a factor of 0 lowers it by 5 m.
            altitude = realLocation.altitude + altFactor.toFloat() - 5
            this.speed = speed
        }
    }

}
