/*
 * Drives PermissionSettingsActivity under Robolectric with shadowed location and permission state.
 * The first test starts with location services, the GPS provider and fine location all off, and
 * checks that each row shows its turn-on view. It then turns them all on and pauses and resumes
 * the screen so the rows show the new state. The second test swaps the permission manager's stored
 * maker entry for one holding a battery-optimisation intent, taps the battery row and checks what
 * it started and stored. It then restores the saved entry.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.view.View
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.intents.IntentResult
import app.permission.PermissionManager
import app.permission.PermissionPrefs
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionSettingsActivityTest {

    @Test
    fun eachRowShowsThePermissionStateAndFollowsItOnResume() {
        val app = getApplicationContext<Application>()
        AppSettings.application = app
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Both the global location switch and the GPS provider are off, so neither can make the
        // GPS row read as on.
        shadowOf(lm).setLocationEnabled(false)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // setup() takes the activity through create, start and resume, so the rows already show
        // the denied state here.
        val controller = Robolectric.buildActivity(PermissionSettingsActivity::class.java).setup()
        val activity = controller.get()
        // Throws a NullPointerException instead of returning false when the layout lacks the id.
        fun visible(id: Int) = activity.findViewById<View>(id)!!.visibility == View.VISIBLE

        assertEquals(false, visible(R.id.gps_state_on_view))
        assertEquals(true, visible(R.id.gps_turn_on_view))
        assertEquals(false, visible(R.id.location_state_on_view))
        assertEquals(true, visible(R.id.location_turn_on_view))
        // Asking for the permission from the row: its diagnostics note stays in the log, no toast.
        activity.findViewById<View>(R.id.location_turn_on_text_view)!!.performClick()
        // Runs the work the click posted to the main looper, so any toast it shows exists before
        // the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, ShadowToast.showedToast("需要请求权限"))

        // Back from the system screens with GPS on and the permission granted.
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The changes above were made while the screen was resumed; this pause and resume lets
        // onResume refresh the rows.
        controller.pause().resume()
        assertEquals(true, visible(R.id.gps_state_on_view))
        assertEquals(false, visible(R.id.gps_turn_on_view))
        assertEquals(true, visible(R.id.location_state_on_view))
        assertEquals(false, visible(R.id.location_turn_on_view))
    }

    @Test
    fun batteryRowOpensTheMakersWhitelistScreenAndRecordsTheRequest() {
        val app = getApplicationContext<Application>()
        AppSettings.application = app
        val helper = PermissionManager.getInstance()
        // The application's start refreshes the permission config on its own thread: let it end first.
        Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className == "app.permission.PermissionCheckTask" } }.keys.forEach { it.join(10_000) }
        // Kept so the finally block can put it back, because the manager from getInstance is
        // shared with later tests.
        val saved = helper.protectInfo
        // A maker entry without a guide page: the row opens its settings screen directly.
        helper.protectInfo = IntentResult(1).apply {
            intent = android.content.Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            index = 0
        }
        try {
            val activity = Robolectric.buildActivity(PermissionSettingsActivity::class.java).setup().get()
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.battery_limit_state_view)!!.visibility)
            // Sets the guard's static last-tap time far in the past so this tap gets through. Half
            // of Long.MIN_VALUE keeps the current time minus it inside Long range.
            click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
            activity.findViewById<View>(R.id.battery_limit_state_off_view)!!.performClick()
            assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).nextStartedActivity.action)
            // The tap records the request under this key; false is the default when the key was
            // never written.
            assertEquals(true, PermissionPrefs.getInstance().getPreferences(activity).getBoolean("has_apply_protect_permission", false))
        } finally {
            helper.protectInfo = saved
        }
    }
}
