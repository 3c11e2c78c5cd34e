/*
 * Checks the repeat-click guard of LazyClickListener: a second click inside
 * LazyClickHelper.INTERVAL_MS is dropped, and one a full interval later goes through.
 * Robolectric's clock does not move between calls unless advanced, so the two immediate clicks
 * share one time.
 */
package click

import android.os.SystemClock
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LazyClickListenerTest {
    @Test
    fun clickWithinIntervalIsDropped() {
        var clicks = 0
        val listener = object : LazyClickListener {
            override fun onLazyClick(v: View) { clicks++ }
        }
        val view = View(ApplicationProvider.getApplicationContext())
        // A LazyClickListener is set as an ordinary click listener, so performClick passes through
        // its guard before reaching onLazyClick.
        view.setOnClickListener(listener)

        // the last accepted click may be another test's, on a clock that ran further
        LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // With the last click time far in the past, this first click is accepted whatever ran
        // before.
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // Advancing by exactly INTERVAL_MS is enough, so a gap equal to the interval counts as
        // past it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(LazyClickHelper.INTERVAL_MS))
        view.performClick()
        assertEquals(2, clicks)
    }
}
