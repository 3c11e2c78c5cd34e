/*
 * Drives PickPositionActivity under Robolectric in three ways: the "My location" quick option
 * turning a last-known GPS fix into a named place, the search-history manager round trip followed
 * by a map pick, and the app bar's back arrow. JUnit creates a new instance for each test, so each
 * test gets its own geocoder HTTP server on a free port, and tearDown stops it. Work that runs off
 * the main thread is awaited by idling the main looper and sleeping in turn, for a bounded number
 * of passes. LocationRepository is shared state, so it is cleared after every test.
 */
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
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast
import search.history.SearchHistoryRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "My location" in the place picker asks for a fix first (QuickOptionsLocationCollector), then names it. */
@RunWith(RobolectricTestRunner::class)
class QuickOptionsLocationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Port 0 lets the system choose a free port. The real port is read back from address.port when
     * ServerSettings is pointed at it.
     */
    private val geocoder: HttpServer = NavigationServers.startGeocoder(0)

    @After
    fun tearDown() {
        // LocationRepository outlives the test instance, so a fix left here would reach later
        // tests.
        LocationRepository.setLocation(null)
        geocoder.stop(0)
    }

    @Test
    fun myLocationTakesTheFixAndReturnsItsPlace() {
        ServerSettings.setGeocoderBaseUrl(app, "http://127.0.0.1:${geocoder.address.port}")
        // The permissions are granted up front so the picker can read the location manager without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The cached fix is cleared so the picker has to get one from LocationManager and not from
        // an earlier test.
        LocationRepository.setLocation(null)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // These coordinates are the ones NavigationServersTest reverse-geocodes to "Central
        // Station". The timestamp is the current time and the accuracy is 5 m.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.378; longitude = 4.901; accuracy = 5f; time = System.currentTimeMillis()
        })

        val activity = Robolectric.buildActivity(PickPositionActivity::class.java, Intent(app, PickPositionActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // In this test, secondActionButton is the "My location" quick option.
        activity.findViewById<android.view.View>(R.id.secondActionButton)!!.performClick()
        // Waits at most 300 passes of 20 ms, about 6 s. Once the activity is finishing,
        // return@repeat only skips the sleep, so the remaining passes just idle the looper.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            Thread.sleep(20)
        }
        // If the activity never set a result, picked is null and the assertion fails on a null
        // name.
        val picked = shadowOf(activity).resultIntent?.getParcelableExtra<CommonLocationModel>("selected_location")
        assertEquals("Central Station", picked?.name)
    }

    /**
     * Polls done after each idle of the main looper, so posted callbacks run first. The sleep lets
     * background work progress. The limit is 250 passes, about 5 s, after which it fails with
     * "timed out".
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * "Manage" opens the search-history manager, where every kept place is deleted; back in the
     * picker the history list is empty. A place picked on the map is returned.
     */
    @Test
    fun theHistoryManagerOpensAndAPlacePickedOnTheMapIsReturned() {
        // Uses the same app-context storage the picker reads, so the entries written here show up
        // in its list.
        val history = SearchHistoryRepository(app)
        runBlocking {
            // Clears up to 100 older entries before saving one, which makes the later count checks
            // exactly 1 and then 0.
            history.deleteItems(history.getSearchHistoryPage(0, 100))
            history.save(CommonLocationModel(id = "h1", name = "Louvre", address = "Rue de Rivoli", latitude = 48.86, longitude = 2.33))
        }
        val activity = Robolectric.buildActivity(PickPositionActivity::class.java, Intent(app, PickPositionActivity::class.java)).setup().get()
        val kept = activity.findViewById<RecyclerView>(R.id.locationList)!!
        // The list loads asynchronously, so the count is polled rather than read once.
        awaitMain { kept.adapter!!.itemCount == 1 }
        activity.findViewById<View>(R.id.actionText)!!.performClick()
        // Robolectric records the start but does not launch the activity, so the manager is built
        // by hand from the same intent.
        val managed = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchHistoryManagerActivity::class.java.name, managed.intent.component!!.className)
        val manager = Robolectric.buildActivity(SearchHistoryManagerActivity::class.java, managed.intent).setup().get()
        awaitMain { manager.adapter.itemCount == 1 }
        manager.findViewById<View>(R.id.manageText)!!.performClick()
        manager.findViewById<View>(R.id.selectAllIcon)!!.performClick()
        manager.findViewById<View>(R.id.deleteButton)!!.performClick()
        // Deletion finishes asynchronously, and the success toast is the signal that it is done.
        awaitMain { ShadowToast.showedToast(manager.getString(R.string.history_delete_success)) }
        assertEquals(Activity.RESULT_OK, shadowOf(manager).resultCode)
        // A result is not passed back automatically. Feeding RESULT_OK to the picker is what makes
        // it reload its now empty list.
        shadowOf(activity).receiveResult(managed.intent, Activity.RESULT_OK, null)
        awaitMain { kept.adapter!!.itemCount == 0 }

        // firstActionButton opens the map picker. Its result is simulated below and must pass
        // straight through as the picker's own result.
        activity.findViewById<View>(R.id.firstActionButton)!!.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        val place = CommonLocationModel(name = "Dam", latitude = 52.373, longitude = 4.893)
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("selected_location", place))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(place, shadowOf(activity).resultIntent?.getParcelableExtra<CommonLocationModel>("selected_location"))
    }

    /** The app bar's back arrow leaves the picker without a place. */
    @Test
    fun backLeavesThePickerWithoutAPlace() {
        val activity = Robolectric.buildActivity(PickPositionActivity::class.java, Intent(app, PickPositionActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A reflective set with a null target only works on a static field. Long.MIN_VALUE / 2
        // makes the last click look long past, while a difference such as now minus it still fits
        // in a Long, so the click is not throttled.
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        activity.findViewById<CommonAppBar>(R.id.appBar)!!.backButton.performClick()
        assertTrue(activity.isFinishing)
        // A null resultIntent means no place was set when the activity finished.
        assertNull(shadowOf(activity).resultIntent)
    }
}
