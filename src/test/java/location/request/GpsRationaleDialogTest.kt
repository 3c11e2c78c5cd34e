/*
 * Checks that, with the GPS provider off and the first-request flag set, the permission request
 * fragment shows the app's own dialog first. Its cancel button must end the request with false.
 * The request runs through async in the activity's lifecycle scope, and idling the main looper
 * lets it proceed until it waits on the dialog.
 */
package location.request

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GpsRationaleDialogTest {

    @Test
    fun gpsOffFirstAsksInTheAppsDialogAndNotNowRefusesBoth() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is set here; no location permission is granted or denied.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        AppPreferences.isFirstRequestGPSPermission = true
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LocationPermissionRequestFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitNow()

        // Started with async so the test can keep driving the looper while the request waits for a
        // tap.
        val result = activity.lifecycleScope.async { fragment.requestPermissionsAsync() }
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as LocationPermissionDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.choose_target_title_2), dialog.titleView!!.text.toString())
        // Showing the dialog clears the first-request flag.
        assertFalse(AppPreferences.isFirstRequestGPSPermission)

        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        dialog.findViewById<TextView>(R.id.cancel)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(result.isCompleted)
        // getCompleted throws unless the Deferred has finished, hence the isCompleted check above.
        // false means the request was refused.
        assertFalse(result.getCompleted())
        assertFalse(dialog.isShowing)
    }
}
