package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.Intent
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stack.ActivityStack

@RunWith(RobolectricTestRunner::class)
class BridgeActivityTest {
    private fun shortcut(action: Int) =
        Intent(ApplicationProvider.getApplicationContext(), BridgeActivity::class.java).putExtra("extra_bridge_action", action)

    @Test
    fun shortcutRestartsTheAppThroughSplashOrKeepsThePage() {
        // Alone in its task: the app is started through the splash, which is handed the action.
        val root = Robolectric.buildActivity(BridgeActivity::class.java, shortcut(2)).setup().get()
        val started = shadowOf(root).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra("extra_bridge_action", -1))
        assertTrue(root.isFinishing)

        // Above other screens but no main screen yet: the page waits for the main screen to read it.
        BridgeActivity.pendingPage = null
        val controller = Robolectric.buildActivity(BridgeActivity::class.java, shortcut(1))
        shadowOf(controller.get()).setIsTaskRoot(false)
        controller.setup()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertEquals(1, BridgeActivity.pendingPage)

        // With the main screen open: the screens above it are closed and the main screen stays.
        val main = Robolectric.buildActivity(MainV20Activity::class.java).get()
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityStack.activities.add(0, main)
        try {
            val bridge = Robolectric.buildActivity(BridgeActivity::class.java, shortcut(0))
            shadowOf(bridge.get()).setIsTaskRoot(false)
            bridge.setup()
            assertTrue(other.isFinishing)
            assertFalse(main.isFinishing)
        } finally {
            ActivityStack.activities.removeAll(listOf(main, other))
        }
    }
}
