/*
 * Checks the path where location permission is denied and the first-time explanation was already
 * seen. The fragment asks the system at once, and when that request is refused it shows the dialog
 * that offers to open settings. The system's answer is simulated by passing denied results for the
 * recorded request back through onRequestPermissionsResult. The pending request stays incomplete
 * while that dialog is up.
 */
package location.request

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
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
class LocationPermissionRefusedTest {

    @Test
    fun aRefusedPermissionShowsTheExplainingDialogThatOpensSettings() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is on, so the refusal comes from the permission alone.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The first-time explanation was shown before: the system request comes straight away.
        AppPreferences.showFirstPagePermissionDialog = false
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LocationPermissionRequestFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitNow()

        val result = activity.lifecycleScope.async { fragment.requestPermissionsAsync() }
        ShadowLooper.idleMainLooper()
        // The user refuses the system request at once (no rationale: "don't ask again").
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog() as LocationPermissionDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.open_settings), dialog.findViewById<TextView>(R.id.confirm)!!.text.toString())
        // Still pending: the request waits on the settings dialog instead of answering false.
        assertFalse(result.isCompleted)
    }
}
