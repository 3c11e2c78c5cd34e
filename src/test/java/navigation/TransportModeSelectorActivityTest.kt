/*
 * Tests TransportModeSelectorActivity, which edits a start and end place and a transport mode. It
 * is started with extras and its result intent is checked afterwards. The first test types a
 * destination, waits for geocoder suggestions from a local server, and expects start, end and mode
 * 1 back after a bicycle click. The second test feeds the activity a picked place at 0,0 and
 * expects it to stay open. A fresh geocoder is started before each test and stopped after it, and
 * ServerSettings points the app at its port.
 */
package navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.CommonLocationModel
import app.network.ServerSettings
import com.sun.net.httpserver.HttpServer
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorActivity
import navserver.NavigationServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start/end editor: a destination searched and picked returns the pair with the chosen mode. */
@RunWith(RobolectricTestRunner::class)
class TransportModeSelectorActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var geocoder: HttpServer

    @Before
    fun setUp() {
        geocoder = NavigationServers.startGeocoder(0)
        ServerSettings.setGeocoderBaseUrl(app, "http://127.0.0.1:${geocoder.address.port}")
    }

    @After
    fun tearDown() = geocoder.stop(0)

    @Test
    fun searchedDestinationIsReturnedWithStartAndBicycle() {
        val station = CommonLocationModel(name = "Central Station", latitude = 52.3791, longitude = 4.9003)
        val intent = Intent(app, TransportModeSelectorActivity::class.java)
            .putExtra("current_transport_type", 0).putExtra("start_position", station)
        val activity = Robolectric.buildActivity(TransportModeSelectorActivity::class.java, intent).setup().get()

        // The result must then carry transport type 1.
        activity.findViewById<android.view.View>(R.id.path_2_transport)!!.performClick() // bicycle
        // The typed text is the query. Matches appear in lv_basic once the geocoder has answered.
        activity.findViewById<android.widget.EditText>(R.id.edtTo)!!.setText("rijksmuseum")
        val list = activity.findViewById<RecyclerView>(R.id.lv_basic)!!
        var tries = 0
        // Each pass advances the main-looper clock by 100 ms, so delayed posts in that window run.
        // The limit is 300 passes, and an empty list afterwards makes the click below fail.
        while ((list.adapter?.itemCount ?: 0) == 0 && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Without a measure and layout the RecyclerView has bound no view holders, and
        // findViewHolderForAdapterPosition returns null. The 1080×1920 size only needs to fit the
        // first row.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // The start passes through unchanged, and the end is the first suggestion as named by the
        // geocoder.
        assertEquals("Central Station", result.getParcelableExtra<CommonLocationModel>("result_start_position")!!.name)
        assertEquals("Rijksmuseum", result.getParcelableExtra<CommonLocationModel>("result_end_position")!!.name)
        assertEquals(1, result.getIntExtra("result_transport_type", -1))
    }

    @Test
    fun aPickedPlaceWithoutCoordinatesIsRefusedAndNotReturned() {
        val station = CommonLocationModel(name = "Central Station", latitude = 52.3791, longitude = 4.9003)
        val museum = CommonLocationModel(name = "Rijksmuseum", latitude = 52.36, longitude = 4.8852)
        val intent = Intent(app, TransportModeSelectorActivity::class.java)
            .putExtra("start_position", station).putExtra("end_position", museum)
        val activity = Robolectric.buildActivity(TransportModeSelectorActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.tvHeaderPin)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // In this test, 0.0, 0.0 counts as a place without coordinates.
        val nowhere = CommonLocationModel(name = "Nowhere", latitude = 0.0, longitude = 0.0)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("selected_location", nowhere))
        shadowOf(Looper.getMainLooper()).idle()

        // The place is refused, so the activity keeps running and returns nothing.
        assertFalse(activity.isFinishing)
    }
}
