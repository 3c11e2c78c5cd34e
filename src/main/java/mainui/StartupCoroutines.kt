package mainui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withCreated
import app.location2.LocationRepository
import app.support.ThemeColors
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings2.AppPreferences
import session.data.GpsCountModel
import app.main.lifecycle.gpsStatusCollectCoroutine
import app.main.lifecycle.ScreenFlagTabColorJob
import app.main.lifecycle.statusCountCoroutine

/** The first start-up pass: location checks, then the start-up dialogs. */
class StartupCheckCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startLocationFlow(true)
    }
}

/** Waits until the views are set up and onCreate has ended (its permission launcher registered), then runs the start-up pass once. */
class ObserveStartupCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startupFlow.filterNotNull().first { it }
        activity.lifecycle.withCreated {}
        activity.launchStartupTask()
    }
}

/** Once location is found on, the current-position service feeds the pages (when permitted). */
class ObserveLocationStateCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.locationState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect { state ->
            if (state == 1 && hasLocationPermission(activity) && !CurrentLocationService.isRunning) {
                try {
                    activity.startService(Intent(activity, CurrentLocationService::class.java))
                } catch (e: Exception) {
                    // Background starts are refused from Android 8; the next resume tries again.
                }
            }
        }
    }
}

/** Satellite counts to the GPS status view; a stopped or idle GPS shows 0 of 0. */
class ObserveGpsStatusCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The satellite counts (throttled) go through the app's GpsStatusEmitter.
        scope.launch { gpsStatusCollectCoroutine(activity) }
        // The status count (no fix: 0 satellites, and now and then a splash ad) goes through the
        // app's StatusCountEmitter while the screen is resumed.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { statusCountCoroutine(activity) }
    }
}

/** Keep-screen-on and the tab colours follow the settings. */
class ObserveTabStateCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            activity.viewModel.tabRequest.filterNotNull().flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect { (index, _) ->
                activity.viewModel.tabRequest.value = null
                activity.viewPager?.setCurrentItem(index, false)
            }
        }
        // Keep-screen-on (the screenOn setting) and the tab colours: the app's ScreenFlagTabColorJob collector.
        AppSettings.settingsFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect(ScreenFlagTabColorJob.ScreenFlagTabColorCollector(activity))
    }
}

/** A location permission granted outside the app (settings) is picked up on the next resume. */
class ObservePermissionCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (hasLocationPermission(activity) && !CurrentLocationService.isRunning && !activity.permissionPending &&
                activity.viewModel.locationState.value == 1
            ) {
                activity.updateLocationService()
            }
        }
    }
}

/** The red dot on the history button shows a saved trip not yet seen. */
class ObserveNotificationCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.appBarView?.historyView?.notify = AppPreferences.showNotify
        }
    }
}

/** Back from the location settings during the start-up pass: run it again. */
class ResumeStartupCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { activity.startLocationFlow(false) }
    }
}

/** Back from the location settings during a location refresh: refresh again. */
class ResumeLocationCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { activity.updateLocationService() }
    }
}

/** Back from the location settings opened from the settings screen: return there. */
class ResumeSettingsCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { activity.openSettings(false) }
    }
}

internal fun hasLocationPermission(activity: MainV20Activity): Boolean =
    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
