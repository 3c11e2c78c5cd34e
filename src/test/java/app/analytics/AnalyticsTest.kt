/*
 * Checks which Analytics calls are sent once and which are sent every time. It counts log entries
 * under the FirebaseAnalytics tag whose message is "logEvent" followed by the event name. setUp
 * initialises Analytics and clears the log, so each count starts at zero.
 */
package app.analytics

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Before
    fun setUp() {
        Analytics.init(ApplicationProvider.getApplicationContext<Context>())
        ShadowLog.clear()
    }

    /**
     * Matching the bare name or the name followed by a space counts events logged with parameters.
     * A longer name that only shares a prefix is not counted, so gps_apply_first entries never
     * count towards gps.
     */
    private fun sent(name: String) =
        ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg == "logEvent $name" || it.msg.startsWith("logEvent $name ") }

    @Test
    fun firstEventIsSentOnlyOnce_categoryEventEveryTime() {
        // Two calls each: gps_apply_first and map_show are expected once, the category event and
        // the false-flagged event twice.
        Analytics.logEvent("gps_apply_first")
        Analytics.logEvent("gps_apply_first")
        Analytics.logFirst("map_show")
        Analytics.logFirst("map_show")
        Analytics.logEvent("gps", "gps_turnon")
        Analytics.logEvent("gps", "gps_turnon")
        Analytics.logEvent("sub_continue_x", false)
        Analytics.logEvent("sub_continue_x", false)

        assertEquals(1, sent("gps_apply_first"))
        assertEquals(1, sent("map_show"))
        assertEquals(2, sent("gps"))
        assertEquals(2, sent("sub_continue_x"))
    }
}
