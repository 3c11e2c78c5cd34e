package app.simulation

import android.location.Location
import app.debug.DebugStaticHelper
import app.location2.LocationRepository
import app.util.MiscUtils
import java.util.ArrayDeque
import framework.mvi.UiState
import kotlinx.coroutines.flow.MutableStateFlow

object LocationSession {
    // 是否有定位
    var hasValidLocation = false
    // 当前速度
    var currentSpeed = 0f

    private var consecutiveFixes = 0
    private var lastSpeed = 0f
    private var totalDistance = 0f
    private var sampleSpeed = 0f
    /** The last fix taken into the track (the filter's reference point). */
    @Volatile
    @set:JvmName("updateLastLocation")
    var lastLocation: Location? = null
    private val recentLocations = ArrayDeque<Location>()
    /** Inaccurate fixes held back by [classify], newest first. */
    val pendingLocations: ArrayDeque<Location> get() = recentLocations
    private var outlierCount = 0

    // The tracker's live figures (LocationTracker.filterLocation): distance of the current segment
    // in metres, smoothed and maximum speed in m/s.
    var distance = 0f
    var speed = 0f
    var maxSpeed = 0f
    /** Speed shown instead of [speed] while [flag] is set. */
    var maxValue = 0f
    var flag = false
    /** Each fix the filter accepts, for the trip collector. */
    val locationFlow = MutableStateFlow<Location?>(null)

    // 速度变化状态流
    val speedState = MutableStateFlow<UiState?>(null)

    // 添加锁对象
    val lock = Any()

    @Synchronized
    fun setLastLocation(location: Location) {
        lastLocation = location
    }

    fun record(location: Location) = setLastLocation(location)

    /** -1 reject (inaccurate, held back), 0 accept, 1 take the best of the held-back fixes. */
    fun classify(location: Location): Int = filterOutlier(location)

    /** Metres from the last fix; fills in the fix's speed when it has none. */
    fun distanceFor(location: Location, intervalMs: Long): Float = computeSpeed(location, intervalMs)

    /**
     * No accepted fix for a while: the speed drops to zero and the last fix is published again
     * with speed 0, so the live figures show the stop.
     */
    fun stop() {
        synchronized(lock) {
            speed = 0f
            flag = false
            recentLocations.clear()
            lastLocation?.let { last -> locationFlow.value = Location(last).apply { speed = 0f } }
        }
    }

    /** A new track segment (after a pause): distance restarts and no distance bridges the gap. */
    fun startSegment() {
        synchronized(lock) {
            distance = 0f
            lastLocation = null
            recentLocations.clear()
            outlierCount = 0
        }
    }

    // 重置所有状态
    fun reset() {
        distance = 0f
        speed = 0f
        maxSpeed = 0f
        maxValue = 0f
        flag = false
        locationFlow.value = null
        hasValidLocation = false
        currentSpeed = 0f
        consecutiveFixes = 0
        lastSpeed = 0f
        totalDistance = 0f
        sampleSpeed = 0f
        recentLocations.clear()
        outlierCount = 0
        lastLocation = null
        speedState.value = null
    }

    private fun filterOutlier(location: Location): Int {
        try {
            val accuracy = location.accuracy
            if (accuracy > 40) {
                // filtering bad GPS locations
                recentLocations.push(Location(location))
                val reverseIterator: MutableIterator<Location> =
                    recentLocations.descendingIterator()
                while (reverseIterator.hasNext()) {
                    val oldLocation = reverseIterator.next()
                    if (lastLocation!!.time - oldLocation.time > 40000) { // older than 40 second
                        reverseIterator.remove()
                    } else {
                        break
                    }
                }
                outlierCount++
                if (outlierCount > recentLocations.size) {
                    outlierCount = recentLocations.size
                }
                if (outlierCount < 3) {
                    // ignoring outliers
                    return -1
                }
                outlierCount = 0
                return 1
            } else {
                recentLocations.clear()
                outlierCount = 0
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    private fun computeSpeed(newLocation: Location, timeDifference: Long): Float {
        // distance in meters
        val distance = MiscUtils.distanceBetween(lastLocation!!, newLocation)

        // current speed in m/s
        var speedMpS = if (timeDifference > 0) (1000f * distance / timeDifference) else
            0f

        if (!newLocation.hasSpeed() || newLocation.speed <= 0) { // API error
            newLocation.speed = speedMpS // update speed
        }

        return distance
    }

    fun updateSpeed() {
        synchronized(lock) {
            try {
                val locationServiceState = LocationRepository.locationState
                if (locationServiceState.value == 2) {
                    return
                }
                // reset
                if (lastLocation == null || recentLocations.size == 0) {
                    hasValidLocation = false
                    return
                }

                hasValidLocation = true
                var bestLocation = recentLocations.peek()

                if (bestLocation == null) // this should never happen, hasValidLocation = true
                    return
                var newWeight = 0
                for (loc in recentLocations) {
                    if (loc.latitude == lastLocation!!.latitude &&
                        loc.longitude == lastLocation!!.longitude &&
                        loc.time == lastLocation!!.time
                    ) {  // last added location
                        break
                    }
                    newWeight++
                    if (bestLocation!!.accuracy > loc.accuracy + newWeight * 2) {
                        bestLocation = loc
                    }
                }
                // get the same old coordinates and time
                if (bestLocation!!.latitude == lastLocation!!.latitude &&
                    bestLocation.longitude == lastLocation!!.longitude &&
                    bestLocation.time == lastLocation!!.time
                ) {
                    val random = RandomHolder.getRandom()
                    val initialSpeedRandomization = 0.5f
                    val decayConstant = 0.01f
                    currentSpeed = DebugStaticHelper.lerp(
                        random.nextFloat(), initialSpeedRandomization,
                        decayConstant * lastSpeed, lastSpeed
                    )
                    if (++consecutiveFixes > 3) { // at least 4 equal fixes
                        lastSpeed = bestLocation.speed
                        recentLocations.clear()
                        consecutiveFixes = 0
                    }
                    return
                }

                consecutiveFixes = 0
                // time difference in milliseconds for speed calculation
                val timeDifference = bestLocation.time - lastLocation!!.time

                // estimate speed
                val newBestLocation = Location(bestLocation)
                computeSpeed(newBestLocation, timeDifference)
                currentSpeed = newBestLocation.speed

                // must be last
                setLastLocation(bestLocation)
            } catch (ex: Exception) {
            }
        }
    }
}
