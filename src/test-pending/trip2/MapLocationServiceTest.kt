package gps.speedometer.gpsspeedometer.odometer.map.service

// Pending: move to src/test/java once my-trip.list is in build.list (it compiles; it waits only on
// SplashActivity, which EmptyActivity opens).

import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import common.AppSettings
import database.LocationDatabaseHelper
import gps.speedometer.gpsspeedometer.odometer.map.receiver.StopMoveBroadcastReceiver
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class MapLocationServiceTest {
    private fun fix(north: Double, second: Int) = Location("gps").apply {
        latitude = 45.0 + north / 111_195.0; longitude = 7.0
        time = 1_700_000_000_000L + second * 1000L; accuracy = 5f; altitude = 300.0; speed = 10f
    }

    @Test
    fun recordsInTheForegroundAndTheNotificationStopSavesTheTrip() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        ShadowStatFs.registerStats(app.filesDir, 100_000, 50_000, 50_000)
        val dao = LocationDatabaseHelper.getInstance(app).getDatabase().locationDao()
        dao.clearAll()
        val start = Intent(app, MapLocationService::class.java)
            .setAction("requestLocationUpdates").putExtra("extra_move_mode", "Cycling")
        val controller = Robolectric.buildService(MapLocationService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        LocationRepository.startTracking(LocationRepository.currentMoveMode)
        for (f in listOf(fix(0.0, 0), fix(10.0, 1), fix(20.0, 2))) {
            service.locationTracker!!.filterLocation(f); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(20f, LocationRepository.session!!.distance, 0.5f)

        StopMoveBroadcastReceiver().onReceive(app, Intent("Stop"))
        controller.destroy()
        val id = withTimeout(10_000) { var l = dao.lastId(); while (l == null) { delay(50); l = dao.lastId() }; l }
        assertEquals("Cycling", dao.loadSession(id).mode)
    }
}
