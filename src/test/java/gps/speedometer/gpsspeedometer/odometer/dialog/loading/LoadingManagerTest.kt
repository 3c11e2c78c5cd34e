/*
 * Checks that LoadingManager counts nested show calls. After two shows, one hide leaves the
 * spinner dialog up and only the second hide dismisses it.
 */
package gps.speedometer.gpsspeedometer.odometer.dialog.loading

import androidx.activity.ComponentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingManagerTest {
    @Test
    fun spinnerStaysUntilEveryShowIsHidden() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = LoadingManager(activity, activity.lifecycle)
        manager.show()
        manager.show()
        // The latest dialog after both shows; the asserts follow this one dialog through both
        // hides.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        manager.hide()
        assertTrue(dialog.isShowing)
        manager.hide()
        assertFalse(dialog.isShowing)
    }
}
