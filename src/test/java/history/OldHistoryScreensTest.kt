/*
 * Checks the older history list and the map-view details screen, with trips inserted straight into
 * the location database. saveTrip writes a RouteData row through the DAO and gets its id back
 * directly, so no polling for the id is needed. idleUntil then alternates main-looper idling with
 * short real sleeps until the screen has loaded the row. setUp empties the singleton database, so
 * each test sees only its own trip.
 */
package history

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.address.RouteData
import app.location2.LocationRepository
import com.google.android.gms.maps.model.LatLng
import common.AppSettings
import database.LocationDatabaseHelper
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsMapViewActivity
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryListActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older history screens: the single list and the MapView details. */
@RunWith(RobolectricTestRunner::class)
class OldHistoryScreensTest {
    private lateinit var app: Application
    private val dao get() = LocationDatabaseHelper.getInstance(app).getDatabase().locationDao()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppSettings.application = app
        runBlocking { dao.clearAll() }
    }

    private fun saveTrip(title: String): Int = runBlocking {
        // insert returns the new row id, converted to Int for loadSession.
        dao.insert(RouteData().apply {
            this.title = title
            mode = MoveModeEnum.Cycling.mode
            // The trip spans the last 600,000 ms, ten minutes.
            startTime = System.currentTimeMillis() - 600_000L
            endTime = System.currentTimeMillis()
            distance = 1200f
            // One route segment made of two points.
            latLngList = arrayListOf(arrayListOf(LatLng(48.8566, 2.3522), LatLng(48.86, 2.36)))
            startAddress = "Rue A"; endAddress = "Rue B"
        }).toInt()
    }

    /**
     * Uses 50 ms simulated steps and 20 ms real sleeps, with a 10 s wall-clock deadline after
     * which IllegalStateException is thrown.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun listShowsTheSavedTrip() {
        saveTrip("Morning ride")
        val activity = Robolectric.buildActivity(HistoryListActivity::class.java).setup().get()
        val adapter = activity.historyListView!!.historyAdapter
        // The adapter fills after a background load, so it is polled rather than read once.
        idleUntil { adapter.items.isNotEmpty() }
        assertEquals("Morning ride", adapter.items.single().title)
        // The empty view stays hidden once a trip is listed.
        assertEquals(View.GONE, activity.emptyView!!.visibility)
    }

    @Test
    fun detailsShowTheTrip() {
        val id = saveTrip("Evening ride")
        val trip = LocationRepository.toHistoryItem(runBlocking { dao.loadSession(id) })
        val intent = Intent(app, HistoryDetailsMapViewActivity::class.java).putExtra("HistoryData", trip)
        val activity = Robolectric.buildActivity(HistoryDetailsMapViewActivity::class.java, intent).setup().get()
        idleUntil { activity.historyData?.routes?.isNotEmpty() == true }
        // Once loaded, the trip's title shows in the app bar's timeView.
        idleUntil { activity.historyDetailAppBar.findViewById<TextView>(R.id.timeView)?.text == "Evening ride" }
    }
}
