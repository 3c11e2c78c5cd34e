/*
 * Covers the location permission request fragment with GPS on. Granted permissions answer true at
 * once with no dialog, while missing ones bring up the explaining dialog, whose cancel answers
 * false. Each test adds a fresh LocationPermissionRequestFragment to a bare FragmentActivity
 * through addFragment. A request that will wait for a tap is started with async in the lifecycle
 * scope, so the test can drive the main looper meanwhile.
 */
package location.request

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.dialog.LocationPermissionDialog
import app.settings2.AppPreferences
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LocationPermissionFlowTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppSettings.application = app
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is on for every test here, so only the permission state decides what gets asked.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private fun addFragment(): Pair<FragmentActivity, LocationPermissionRequestFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LocationPermissionRequestFragment()
        // commitNow attaches the fragment before requestPermissionsAsync is called on it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitNow()
        return activity to fragment
    }

    @Test
    fun grantedPermissionWithGpsOnAsksNothing() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val (_, fragment) = addFragment()
        assertTrue(fragment.requestPermissionsAsync())
        // Robolectric resets its dialog record between tests, so null means this request showed no
        // dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun missingPermissionShowsTheExplainingDialogAndCancelRefuses() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With this flag set, the explaining dialog comes first, and showing it clears the flag
        // again.
        AppPreferences.showFirstPagePermissionDialog = true
        val (activity, fragment) = addFragment()
        val result = activity.lifecycleScope.async { fragment.requestPermissionsAsync() }
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as LocationPermissionDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.agree), dialog.findViewById<TextView>(R.id.confirm)!!.text.toString())
        assertFalse(AppPreferences.showFirstPagePermissionDialog)
        // a tap soon after an earlier test's tap (its clock may have run further) would be dropped
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        dialog.findViewById<TextView>(R.id.cancel)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(result.isCompleted)
        // false: cancelling the dialog refuses the request.
        assertFalse(result.getCompleted())
        assertFalse(dialog.isShowing)
    }
}
