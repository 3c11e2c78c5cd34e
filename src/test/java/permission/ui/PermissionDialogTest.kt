/*
 * Shows PermissionDialog from a FragmentActivity and checks it against a device whose
 * PermissionManager offers both a battery whitelist screen and an auto-start screen. The manager's
 * infos are replaced after its startup thread ends and restored in finally. A first dialog checks
 * the landscape width and that the close icon dismisses without starting anything. A second checks
 * the subtitle and divider layout, that each allow button starts its settings intent and sets a
 * PermissionPrefs flag, and that resuming the activity then dismisses the dialog. The static click
 * throttle is reset by reflection before every click.
 */
package permission.ui

import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.intents.IntentResult
import app.permission.PermissionManager
import app.permission.PermissionPrefs
import app.util.OrientationState
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {

    @Test
    fun bothAllowsOpenTheMakersScreensAndTheDialogClosesOnReturn() {
        val app = getApplicationContext<Application>()
        // PermissionManager and AppSettings need the application set before they are used.
        AppSettings.application = app
        val helper = PermissionManager.getInstance()
        // The application's start refreshes the permission config on its own thread: let it end first.
        Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className == "app.permission.PermissionCheckTask" } }.keys.forEach { it.join(10_000) }
        // The singleton outlives this test, so its infos are restored in finally.
        val saved = helper.protectInfo to helper.autoStartInfo
        // A maker with a battery whitelist screen and an auto-start screen.
        helper.protectInfo = IntentResult(1).apply { intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS); index = 0 }
        helper.autoStartInfo = IntentResult(2).apply { intent = Intent(Settings.ACTION_SETTINGS); index = 0 }
        try {
            // A plain FragmentActivity is enough to host the dialog fragment.
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val activity = controller.get()
            // This is the static throttle field. It is reset before each click so the clicks are
            // not swallowed as too quick.
            val lastClick = click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            // In landscape the sheet is three dp_3 wide; its close icon only dismisses it.
            OrientationState.orientation = 0
            val closed = PermissionDialog()
            closed.show(activity.supportFragmentManager, "permission")
            // Makes the show commit now, so the dialog and its window exist when they are checked.
            activity.supportFragmentManager.executePendingTransactions()
            assertEquals(3 * activity.resources.getDimensionPixelSize(R.dimen.dp_3), closed.requireDialog().window!!.attributes.width)
            lastClick.setLong(null, Long.MIN_VALUE / 2)
            closed.requireView().findViewById<View>(R.id.icon_view)!!.performClick()
            activity.supportFragmentManager.executePendingTransactions()
            assertEquals(false, closed.isAdded)
            // The close icon only dismisses, so no activity was started.
            assertEquals(null, shadowOf(activity).nextStartedActivity)

            // A new dialog is used because the first one was dismissed.
            val dialog = PermissionDialog()
            dialog.show(activity.supportFragmentManager, "permission")
            activity.supportFragmentManager.executePendingTransactions()
            val root = dialog.requireView()
            // A subtitle of two lines puts the divider at its first line.
            val subtitle = root.findViewById<TextView>(R.id.subtitle_view)!!
            // Doubling the text with a newline forces at least two lines.
            subtitle.text = "${subtitle.text}\n${subtitle.text}"
            // Idling lets the layout pass that adjusts the divider run.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(subtitle.lineCount > 1)
            val divider = root.findViewById<View>(R.id.divider_view)!!.layoutParams as LinearLayout.LayoutParams
            assertEquals(Gravity.CENTER_VERTICAL or Gravity.TOP, divider.gravity)
            // Both panels show because both infos carry an intent.
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.battery_white_panel)!!.visibility)
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.auto_start_allow_view)!!.visibility)

            lastClick.setLong(null, Long.MIN_VALUE / 2)
            root.findViewById<View>(R.id.battery_white_allow_view)!!.performClick()
            assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
            // The allow click records in PermissionPrefs that the battery screen was opened.
            assertEquals(true, PermissionPrefs.getInstance().getPreferences(activity).getBoolean("has_apply_protect_permission", false))

            lastClick.setLong(null, Long.MIN_VALUE / 2)
            root.findViewById<View>(R.id.auto_start_allow_view)!!.performClick()
            assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
            // The auto-start click sets a flag of its own in the same preferences.
            assertEquals(true, PermissionPrefs.getInstance().getPreferences(activity).getBoolean("has_apply_auto_permission", false))

            // Back from the system screens: both shown permissions are now allowed.
            controller.pause().resume()
            // Flushes the dismissal the resume triggered, so isAdded reflects it.
            activity.supportFragmentManager.executePendingTransactions()
            assertEquals(false, dialog.isAdded)
        } finally {
            // Resets the shared orientation to portrait.
            OrientationState.orientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            helper.protectInfo = saved.first
            helper.autoStartInfo = saved.second
        }
    }
}
