/*
 * Walks the main screen's first-use guide from its first bubble to its end on a real
 * MainV20Activity. The test clears GuidePreferences.guideShown and opens the guide through
 * userGuideManager. After each tap it runs two seconds of the main looper so stage animations
 * finish. The finally block destroys the activity and resets the flag, so later tests see the
 * guide as not yet shown.
 */
package app.subscription

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.GuidePreferences

/** The main screen's first-use guide: four bubbles, one per tap, shown once. */
@RunWith(RobolectricTestRunner::class)
class MainGuideTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Advances the paused main looper by 2000 ms of virtual time, running any animation or delayed
     * step that falls inside it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

    @Test
    fun theGuideStepsThroughItsBubblesAndIsNotShownAgain() {
        AppSettings.application = app
        GuidePreferences.guideShown = false
        val controller = Robolectric.buildActivity(MainV20Activity::class.java).setup()
        val activity = controller.get()
        try {
            // Lets the activity's own start-up work settle before the guide is opened.
            idle()
            val manager = activity.userGuideManager
            manager.show()
            val guide = manager.guideDialog
            assertNotNull(guide)
            val root = guide!!.binding.root
            assertEquals(0, guide.step)
            assertEquals(app.getString(R.string.guide_bubble_gps_title, app.getString(R.string.gps)), guide.binding.gpsTitle.text.toString())
            assertEquals(app.getString(R.string.guide_bubble_gps_state, "37/45"), guide.binding.gpsStateText.text.toString())
            // A tap while a stage animates is ignored; after it the next bubble comes.
            guide.binding.gpsBubble.performClick()
            // The step stays 0 because the first stage is still animating when the tap lands.
            assertEquals(0, guide.step)
            idle()
            // A non-null root.parent means the guide view is still attached.
            assertNotNull(root.parent)
            assertFalse(guide.animating)
            guide.binding.gpsBubble.performClick()
            idle()
            assertEquals(1, guide.step)
            guide.binding.historyBubble.performClick()
            idle()
            guide.binding.landscapeBubble.performClick()
            idle()
            // Three taps bring the guide to step 3, its last bubble.
            assertEquals(3, guide.step)
            // After the last bubble a tap ends the guide.
            guide.binding.startIcon.performClick()
            idle()
            assertNull(root.parent)
            assertNull(manager.guideDialog)
            // guideShown is set as the guide closes, so the second show() below creates no dialog.
            assertTrue(GuidePreferences.guideShown)
            manager.show()
            assertNull(manager.guideDialog)
        } finally {
            controller.pause().stop().destroy()
            idle()
            GuidePreferences.guideShown = false
        }
    }
}
