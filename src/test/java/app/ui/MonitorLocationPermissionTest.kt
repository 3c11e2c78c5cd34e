/*
 * Checks how monitorLocationPermission reacts when GPS is off during recording. With the GPS
 * provider disabled and the repository state set to 1, it is expected to start a service with the
 * action removeUpdates and to set SupportState.openState to "2". The test prepares the shared
 * state first, runs the monitor on Dispatchers.Default, and restores that state afterwards.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SupportState

@RunWith(RobolectricTestRunner::class)
class MonitorLocationPermissionTest {

    @Test
    fun gpsTurnedOffWhileRecordingStopsTheLocationUpdates() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val repository = LocationRepository.getInstance()
        val before = repository.stateFlow.value
        SupportState.getActiveCount().incrementAndGet()
        AppSettings.getLocationUnavailableFlow().value = false
        SupportState.openState = ""
        repository.stateFlow.value = 1
        // The monitor runs on a background dispatcher while runBlocking's thread polls every 20
        // ms, for at most 5 s.
        val monitor = launch(Dispatchers.Default) { monitorLocationPermission() }
        try {
            // peekNextStartedService leaves the intent queued, so nextStartedService below still
            // returns it.
            withTimeout(5000) { while (shadowOf(app).peekNextStartedService() == null) delay(20) }
        } finally {
            // The monitor is cancelled and the count and state are put back even on a timeout, so
            // later tests start from the values this test found.
            monitor.cancel()
            SupportState.getActiveCount().decrementAndGet()
            repository.stateFlow.value = before
        }
        assertEquals("2", SupportState.openState)
        assertEquals("removeUpdates", shadowOf(app).nextStartedService.action)
    }
}
