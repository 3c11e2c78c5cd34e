package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
    }
}
