/*
 * Checks that a DistanceTickHandler on the main looper adds one second to the trip's duration, and
 * to LocationRepository.elapsedTime, for each simulated second while the trip is recording or
 * resumed. Paused seconds add nothing. Time moves only through idleFor on the main looper.
 * tearDown stops the repository so the next test starts idle.
 */
package app.map.tracking

import android.os.Looper
import app.location2.LocationRepository
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DistanceTickTest {
    @After
    fun tearDown() {
        LocationRepository.stop()
    }

    @Test
    fun timeCountsOnlyWhileRecordingOrResumed() {
        LocationRepository.startTracking(MoveModeEnum.Driving)
        val trip = LocationRepository.session!!
        val holder = ThreadHolder()
        // The handler is given the holder it is stored in, then posted message 101.
        holder.handler = DistanceTickHandler(holder, Looper.getMainLooper())
        holder.handler!!.sendEmptyMessage(101)
        val looper = shadowOf(Looper.getMainLooper())

        looper.idleFor(3, TimeUnit.SECONDS)
        // Three simulated seconds of recording give a duration of 3.
        assertEquals(3L, trip.duration)
        assertEquals(3L, LocationRepository.elapsedTime.value)

        LocationRepository.pause()
        looper.idleFor(5, TimeUnit.SECONDS)
        // Five paused seconds add nothing. Two more after resume bring the duration to 3 + 2 = 5.
        assertEquals(3L, trip.duration)

        LocationRepository.resume()
        looper.idleFor(2, TimeUnit.SECONDS)
        assertEquals(5L, trip.duration)
        // Removes every message still queued on the handler before the test ends.
        holder.handler!!.removeCallbacksAndMessages(null)
    }
}
