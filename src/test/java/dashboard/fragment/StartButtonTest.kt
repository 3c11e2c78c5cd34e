/*
 * Drives the gauge page's start/stop button and plays the role of the system for the trip service.
 * A tap sends a service request, and deliver() picks that request up and runs it on a
 * ServiceController it keeps between calls. The first test checks that a start puts the service in
 * the foreground and the repository in the recording state. The second stops the trip and waits
 * for exactly one saved route with the right distance. Trip state lives in process-wide objects,
 * so setup resets it and teardown stops it.
 */
package dashboard.fragment

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.simulation.LocationSession
import common.AppSettings
import database.LocationDatabaseHelper
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowStatFs

/** The gauge page's start/stop button drives the trip service. */
@RunWith(RobolectricTestRunner::class)
class StartButtonTest {
    /**
     * The shared test application. Its shadow records the services and activities the app starts.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use wraps the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var activity: AppCompatActivity
    /**
     * Kept between deliver() calls so that a stop request reaches the same service instance as the
     * start, as it would on a device.
     */
    private var service: ServiceController<MapLocationService>? = null

    @Before
    fun setUp() {
        AppSettings.application = app
        LocationSession.reset() // the fix filter's state is process-wide
        // Without these grants the button would take a permission path instead of starting the
        // service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its button can be found right after setup.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DigitalFragment()).commitNow()
    }

    @After
    fun tearDown() {
        service?.destroy()
        // The repository is a process-wide object. Stopping it keeps one test's trip from leaking
        // into the next.
        LocationRepository.stop()
    }

    private fun tapStartStop() {
        // The click helper keeps its last click time in a static field. Setting it to half the
        // minimum Long makes any elapsed-time check see a huge gap, without the overflow that the
        // full minimum would cause when the current time minus it is computed.
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        activity.findViewById<View>(R.id.bottom_func)!!.findViewById<View>(R.id.button_container)!!.performClick()
        // Advances the fake clock by two seconds so delayed posts triggered by the tap also run.
        looper.idleFor(2, TimeUnit.SECONDS)
    }

    /** Runs the next service request the app sent (after its database read, if any), as the system would. */
    private fun deliver(): Intent {
        looper.idle()
        var request: Intent? = shadowOf(app).nextStartedService
        // Polls for up to 500 × 20 ms = 10 s, because the request may only be sent after work
        // finishes off the main thread.
        for (i in 0 until 500) {
            if (request != null) break
            Thread.sleep(20); looper.idle(); request = shadowOf(app).nextStartedService
        }
        request!!
        assertEquals(MapLocationService::class.java.name, request.component!!.className)
        // The service is created only on the first delivery. Later requests reuse it and get only
        // a new start command.
        service = (service ?: Robolectric.buildService(MapLocationService::class.java, request).create())
            .withIntent(request).startCommand(0, 1)
        looper.idle()
        return request
    }

    @Test
    fun startRecordsATripInTheForegroundService() {
        tapStartStop()
        assertEquals("requestLocationUpdates", deliver().action)
        assertNotNull(shadowOf(service!!.get()).lastForegroundNotification)
        // 1 is the recording state. The stop test expects 0 after stopping.
        assertEquals(1, LocationRepository.recordState.value)
        // The session takes the move mode from the current settings.
        assertEquals(AppSettings.settings.moveMode, LocationRepository.session!!.moveModeEnum)
    }

    @Test
    fun stopSavesTheTripOnceAndEndsTheService() = runBlocking {
        // Registers 50,000 free and available blocks for the files directory, so the save's
        // free-space check passes.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 50_000, 50_000)
        val dao = LocationDatabaseHelper.getInstance(app).getDatabase().locationDao()
        // Starts with an empty route table so the row counts below are exact.
        dao.clearAll()
        tapStartStop(); deliver()
        // Gives the session a distance to look for in the saved row.
        LocationRepository.session!!.distance = 1234f

        tapStartStop()
        assertEquals("removeUpdates", deliver().action)
        // The trip end page is opened with from_page 1.
        assertEquals(1, shadowOf(activity).nextStartedActivity.getIntExtra("from_page", 0)) // the trip's end page
        assertEquals(true, shadowOf(service!!.get()).isStoppedBySelf)
        // Destroying the service here and nulling the controller keeps tearDown from destroying it
        // a second time.
        service!!.destroy(); service = null
        // The save runs in the background, so this polls for up to 10 s until a row appears.
        withTimeout(10_000) { while (dao.routes().first() == 0) delay(50) }
        // The extra wait would let a second save land, so the count of 1 shows the trip was stored
        // only once.
        delay(300)
        assertEquals(1, dao.routes().first())
        assertEquals(1234f, dao.latestRoute()!!.distance, 0.5f)
        assertEquals(0, LocationRepository.recordState.value)
    }
}
