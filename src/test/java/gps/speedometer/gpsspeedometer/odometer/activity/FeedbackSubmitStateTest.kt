/*
 * Checks how the submit button looks before and after a subject and enough text. The button starts
 * at 0.7 alpha, not selected but still enabled. It switches to full alpha and selected once option
 * 1 is chosen and 18 characters are typed.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitStateTest {
    @Test
    fun submitStaysClickableButDimUntilASubjectAndEnoughText() {
        AppSettings.application = getApplicationContext()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = activity.findViewById<TextView>(R.id.tv_ok_button)!!
        // Runs the posted state update before reading the button.
        ShadowLooper.idleMainLooper()
        assertEquals(0.7f, submit.alpha)
        assertFalse(submit.isSelected)
        // Still clickable while dim, so a tap can show the too-short hint.
        assertTrue(submit.isEnabled)

        activity.findViewById<ViewGroup>(R.id.rv_select_types)!!.getChildAt(1).performClick()
        activity.findViewById<EditText>(R.id.feedback_input)!!.setText("speed jumps around")
        // Lets the text-change handling finish before the state is read again.
        ShadowLooper.idleMainLooper()
        assertEquals(1.0f, submit.alpha)
        assertTrue(submit.isSelected)
    }
}
