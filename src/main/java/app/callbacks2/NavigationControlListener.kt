/*
 * Routes the bottom panel's button taps to tracking, navigation state and analytics for the given
 * fragment. Resume, pause and reset log only when an application is held, then forward to
 * LocationRepository. Start sets the shared NavigationStateStore to NAVIGATION and, only when it
 * was idle, stores the transport type and starts location updates after a permission check. Stop
 * sends end-of-route events and refreshes the history count.
 */
package app.callbacks2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.analytics.Analytics as AnalyticsTracker
import route.RouteSession
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import app.location2.LocationRepository
import app.navigation.state.NavigationState
import app.navigation.NavigationStateStore
import app.navigation2.NavigatorData
import app.ratehelper.PermissionChecker
import app.settings2.AppPreferences
import app.simulation.CurrentLocation
import com.google.android.gms.maps.model.LatLng
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import kotlinx.coroutines.launch

class NavigationControlListener(private val fragment: NavigationLayerFragment) : MainBottomFunctionView.ButtonListener {

    override fun resume() {
        fragment.viewModel
        val application = AppHolder.application
        if (application != null) {
            AppLog.log(application, "\u70b9\u51fbresume\u6062\u590d\u8fd0\u52a8", 12)
        }
        LocationRepository.resumeTracking()
    }

    override fun pause() {
        AnalyticsTracker.track("route_pause_click")
        fragment.viewModel
        val application = AppHolder.application
        if (application != null) {
            AppLog.log(application, "\u70b9\u51fbpause\u6682\u505c\u8fd0\u52a8", 12)
        }
        LocationRepository.pauseTracking()
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val isPortrait = (fragment.requireActivity().getRequestedOrientation() == 1)
        // The handler runs only when checkPermission returns true; lifecycleScope cancels this
        // work if the fragment is destroyed first.
        fragment.lifecycleScope.launch {
            if (PermissionChecker.checkPermission()) {
                fragment.permissionChecker.handlePermission(fragment, isPortrait)
            }
        }
    }

    override fun reset() {
        AnalyticsTracker.track("route_reset_click")
        fragment.viewModel
        val application = AppHolder.application
        if (application != null) {
            AppLog.log(application, "\u70b9\u51fbreset\u91cd\u7f6e\u8fd0\u52a8\u6570\u636e", 12)
        }
        LocationRepository.resetTracking()
    }

    override fun start() {
        // Only a start from IDLE begins the guidance; the mode is NAVIGATION from here on.
        val wasIdle = NavigationStateStore.state.value == NavigationState.IDLE
        // The state is set even when it was not idle, so a repeated start keeps NAVIGATION but
        // skips everything below.
        NavigationStateStore.setState(NavigationState.NAVIGATION)
        if (wasIdle) {
            // The cast throws ClassCastException if the effect state holds anything other than
            // NavigatorData; the same holds for the later reads here and in stop.
            val transportType = (fragment.viewModel.effect.state.value as NavigatorData).currentTransportType
            AppPreferences.navigationTransportType = transportType
            fragment.lifecycleScope.launch {
                fragment.book_bottom(transportType)
            }
            val application = AppHolder.application
            if (application != null) {
                AppLog.log(application, "\u70b9\u51fbstart\u5f00\u59cb\u5bfc\u822a", 12)
            }
            // This coroutine and the one above are launched separately, so book_bottom and the
            // permission flow do not wait for each other.
            fragment.lifecycleScope.launch {
                if (!fragment.isNavigating()) return@launch
                val preApplication = AppHolder.application
                if (preApplication != null) {
                    AppLog.log(preApplication, "startMove pre \u5bfc\u822a", 12)
                }
                val activity = fragment.requireContext() as FragmentActivity
                val helper = fragment.permissionHelper
                // A missing permission helper counts as not granted, so no location updates start.
                val granted = helper?.checkOrRequestPermission(activity) ?: false
                if (granted) {
                    // The position is fetched in its own coroutine, so startUpdates below does not
                    // wait for it; a null location leaves CurrentLocation unchanged.
                    fragment.lifecycleScope.launch {
                        val locationHelper = fragment.permissionHelper
                        val location = locationHelper?.requestCurrentLocation(activity)
                        if (location != null) {
                            CurrentLocation.setPosition(
                                LatLng(location.getLatitude(), location.getLongitude()),
                                true
                            )
                        }
                    }
                    val viewModel = fragment.viewModel
                    val startApplication = AppHolder.application
                    if (startApplication != null) {
                        AppLog.log(startApplication, "\u5bfc\u822a\u5f00\u59cb ing", 12)
                    }
                    val selectedType = (viewModel.effect.state.value as NavigatorData).currentTransportType
                    // For example, type 1 gives Cycling, 2 gives Walking, and 0 or any other value
                    // gives Driving.
                    val moveMode = when (selectedType) {
                        1 -> MoveModeEnum.Cycling
                        2 -> MoveModeEnum.Walking
                        else -> MoveModeEnum.Driving
                    }
                    MapLocationService.startUpdates(activity, moveMode)
                }
            }
        }
    }

    override fun stop() {
        // Kind 0 makes the handler pass each string to AnalyticsTracker.track.
        val routeEvent = RouteEventHandler(0)
        routeEvent.invoke(RouteSession.endEventName())
        Analytics.logEvent("route_end_click_all" + "_first")
        routeEvent.invoke("route_end_click_all")
        val transportType = (fragment.viewModel.effect.state.value as NavigatorData).currentTransportType
        // An unknown type yields an empty name, giving the event route_end__click_all.
        val modeName = when (transportType) {
            0 -> "car"
            1 -> "bicy"
            2 -> "walk"
            else -> ""
        }
        routeEvent.invoke("route_end_" + modeName + "_click_all")
        routeEvent.invoke("route_complete_suc")
        // fetchHistoryCount suspends, so it runs on the lifecycle scope after every event above
        // has been issued.
        fragment.lifecycleScope.launch {
            fragment.fetchHistoryCount()
        }
    }
}
