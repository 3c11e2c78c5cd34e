/*
 * Checks that TransportModeSelector tells its listener once per user tap on a new mode, and that
 * setTransportMode changes the current type without calling the listener.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransportModeSelectorTest {

    @Test
    fun tapSelectsModeOnceAndSetterStaysQuiet() {
        val selector = TransportModeSelector(ApplicationProvider.getApplicationContext<Context>(), null)
        val picked = mutableListOf<Int>()
        selector.setOnTransportModeSelectedListener { picked.add(it) }

        selector.findViewById<View>(R.id.path_3_transport)!!.performClick() // walk
        selector.findViewById<View>(R.id.path_3_transport)!!.performClick() // same mode again: no second call
        selector.setTransportMode(1) // programmatic: no listener call
        // Only the first tap was reported, with mode 2; the current type is the 1 set afterwards.
        assertEquals(listOf(2), picked)
        assertEquals(1, selector.currentTransportType)
    }
}
