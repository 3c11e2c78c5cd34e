package navigation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.model.CommonLocationModel
import app.network.ServerSettings
import com.sun.net.httpserver.HttpServer
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.PickPositionActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity
import navserver.NavigationServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "My location" in the place picker asks for a fix first (QuickOptionsLocationCollector), then names it. */
@RunWith(RobolectricTestRunner::class)
class QuickOptionsLocationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val geocoder: HttpServer = NavigationServers.startGeocoder(0)

    @After
    fun tearDown() {
        LocationRepository.setLocation(null)
        geocoder.stop(0)
    }

    @Test
    fun myLocationTakesTheFixAndReturnsItsPlace() {
        ServerSettings.setGeocoderBaseUrl(app, "http://127.0.0.1:${geocoder.address.port}")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        LocationRepository.setLocation(null)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.378; longitude = 4.901; accuracy = 5f; time = System.currentTimeMillis()
        })

        val activity = Robolectric.buildActivity(PickPositionActivity::class.java, Intent(app, PickPositionActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.secondActionButton)!!.performClick()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            Thread.sleep(20)
        }
        val picked = shadowOf(activity).resultIntent?.getParcelableExtra<CommonLocationModel>("selected_location")
        assertEquals("Central Station", picked?.name)
    }

    /** "Manage" opens the search-history manager; a place picked on the map is returned. */
    @Test
    fun theHistoryManagerOpensAndAPlacePickedOnTheMapIsReturned() {
        val activity = Robolectric.buildActivity(PickPositionActivity::class.java, Intent(app, PickPositionActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.actionText)!!.performClick()
        assertEquals(SearchHistoryManagerActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        activity.findViewById<View>(R.id.firstActionButton)!!.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        val place = CommonLocationModel(name = "Dam", latitude = 52.373, longitude = 4.893)
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("selected_location", place))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(place, shadowOf(activity).resultIntent?.getParcelableExtra<CommonLocationModel>("selected_location"))
    }
}
