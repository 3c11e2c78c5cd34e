package gps.speedometer.gpsspeedometer.odometer.activity

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.view.View
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionSettingsActivityTest {

    @Test
    fun eachRowShowsThePermissionStateAndFollowsItOnResume() {
        val app = getApplicationContext<Application>()
        AppSettings.application = app
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLocationEnabled(false)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(PermissionSettingsActivity::class.java).setup()
        val activity = controller.get()
        fun visible(id: Int) = activity.findViewById<View>(id)!!.visibility == View.VISIBLE

        assertEquals(false, visible(R.id.gps_state_on_view))
        assertEquals(true, visible(R.id.gps_turn_on_view))
        assertEquals(false, visible(R.id.location_state_on_view))
        assertEquals(true, visible(R.id.location_turn_on_view))

        // Back from the system screens with GPS on and the permission granted.
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller.pause().resume()
        assertEquals(true, visible(R.id.gps_state_on_view))
        assertEquals(false, visible(R.id.gps_turn_on_view))
        assertEquals(true, visible(R.id.location_state_on_view))
        assertEquals(false, visible(R.id.location_turn_on_view))
    }
}
