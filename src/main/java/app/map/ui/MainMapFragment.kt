/*
 * Shows the current position on a map screen, with a speed readout and a coordinates label, and
 * draws the travelled path while the move mode is 1 or 3. Positions arrive through flows collected
 * in observe and through onLocationUpdate. Each one moves the marker and updates the coordinates,
 * and in mode 1 or 3 it also extends the lines held by the MapController's helpers. While the
 * fragment is not resumed, positions from navigation events are buffered in trackPoints, and
 * onResume and onPause draw that buffer and clear it. The map arrives asynchronously in initView,
 * after which MapInitJob redraws the session's whole path.
 */
package app.map.ui

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.location2.LocationRepository
import app.map.tracking.MapController
import app.simulation.CurrentLocation
import app.simulation.MapDefaults
import app.support.SpeedUtils
import click.LazyClickListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import app.analytics.Analytics
import common.AppSettings
import dashboard.fragment.BaseDashBoardFragment
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.SpeedTextView
import kotlinx.coroutines.launch
import app.navigation.NavigationStateStore
import prefs.SettingsPreferences
import session.data.LocationSessionData
import session.data.PositionMarker
import app.settings2.SettingsState
import viewmodel.MapViewModel

class MainMapFragment : BaseDashBoardFragment() {
    private val settingsLazy by lazy {
        SettingsPreferences(requireContext())
    }

    /**
     * Only written by the 3D button, which stores the map type it switches to.
     */
    private val viewModel: MapViewModel by viewModels()

    private var hereButton: View? = null
    private var threeDButton: View? = null
    private var speedView: SpeedTextView? = null
    private var coordinatesText: TextView? = null

    /**
     * Stays null when no map is available, so every use goes through a safe call; it is public so
     * MapInitJob can reach the helpers.
     */
    var mapController: MapController? = null

    override val screenName: String
        get() = "map"

    override fun getLayoutId(): Int = R.layout.activity_map

    /**
     * Filled only by navigation events that arrive while not resumed. It is drained by onResume or
     * onPause in mode 1 or 3, and cleared on a reset or whenever the move mode becomes anything
     * other than 1, 2 or 3.
     */
    private val trackPoints = ArrayList<LatLng>()

    // True between onResume and onPause; points collected outside it are drawn on resume
    private var jobIsResume = false

    /**
     * Formats both values in degrees and minutes through the coordinates_string resource; if that
     * throws, it falls back to two decimals joined by a slash.
     */
    fun showCoordinates(latLng: LatLng) {
        val lat = latLng.latitude
        val lng = latLng.longitude

        try {
            coordinatesText?.text = resources.getString(
                R.string.coordinates_string,
                SpeedUtils.formatDegreesMinutes(lat),
                SpeedUtils.formatDegreesMinutes(lng)
            )
        } catch (e: Exception) {
            coordinatesText?.text =
                SpeedUtils.formatDecimal(lat) + "/" + SpeedUtils.formatDecimal(lng)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an available map nothing is drawn anywhere below, but speed and coordinates
        // still update.
        if (MapDefaults.isMapAvailable(requireContext())) {
            mapController = MapController(requireActivity())
        }
    }

    override fun onStop() {
        // Map content is cleared at each stop, and onResume calls restore on the helpers in mode 1
        // or 3.
        mapController?.clearMap()
        super.onStop()
    }

    override fun observe() {
        super.observe()

        // flowWithLifecycle collects only while RESUMED and restarts collection on each resume.
        // Outside modes 1 to 3, each non-null location moves a visible marker and also sets the
        // CurrentLocation position; in those modes, onLocationUpdate drives the marker instead.
        lifecycleScope.launch {
            LocationRepository.currentLocation
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { location ->
                    val mode = LocationRepository.moveMode.value

                    if (mode != 1 && mode != 2 && mode != 3 && location != null) {
                        updateLocation(location, true, true)
                    }
                }
        }

        lifecycleScope.launch {
            // This collector runs for the whole scope and not just while resumed. jobIsResume
            // makes only events that arrive while paused add the session's position, and it does
            // not check the mode.
            NavigationStateStore.state.events.flow.collect {
                if (!jobIsResume) LocationRepository.currentSession?.currentLocation?.let {
                    val latLng = LatLng(it.latitude, it.longitude)
                    trackPoints.add(latLng)
                }
            }
        }

        lifecycleScope.launch {
            LocationRepository.moveMode.collect { mode ->
                if (mode != 1 && mode != 2 && mode != 3) {
                    // Dropping the buffer here keeps stale points from being drawn on the next
                    // resume after leaving modes 1 to 3.
                    trackPoints.clear()
                }
            }
        }

        lifecycleScope.launch {
            // Runs once at the first resume and shows the latest location without touching
            // CurrentLocation, because route is false.
            whenResumed {
                updateLocation(LocationRepository.currentLocation.value, true, false)
            }
        }
    }

    /**
     * Speed is always shown. A reset drops the buffer and resets the helpers, and the trail helper
     * is reset only while simulating. Otherwise the coordinates and a visible marker follow the
     * session position.
     */
    override fun onLocationUpdate(session: LocationSessionData, reset: Boolean) {
        speedView?.setSpeed(
            AppSettings.settings.speedUnit, session.currentSpeed
        )

        if (reset) {
            trackPoints.clear()
            mapController?.apply {
                if (isMapReady()) {
                    if (CurrentLocation.isSimulating()) {
                        trailHelper.reset()
                    }
                    markerHelper.reset()
                }
            }
        } else {
            val location = session.currentLocation
            if (location != null) {
                val latLng = LatLng(location.latitude, location.longitude)
                showCoordinates(latLng)

                val mode = LocationRepository.moveMode.value
                // Mode 2 is left out here, so in that mode this method moves only the marker and
                // draws no line.
                val isRouteMode = mode == 1 || mode == 3

                if (isRouteMode) {
                    mapController?.apply {
                        // keepScreenOn is passed to the helpers as their follow flag.
                        val shouldFollow = AppSettings.settings.keepScreenOn

                        if (isMapReady()) {
                            if (CurrentLocation.isSimulating()) {
                                trailHelper.isDrawing = true
                                trailHelper.addPolylineFinal(latLng, shouldFollow)
                            }

                            markerHelper.isDrawing = true
                            markerHelper.addPolylineFinal(latLng, shouldFollow)
                        }
                    }
                }

                val marker = PositionMarker(latLng)
                marker.visible = true
                mapController?.updateMarker(marker)
            }
        }
    }

    override fun logScreenShown() {
        Analytics.logScreen("map_show_first")
        Analytics.logEvent("map", "map_show")
    }

    /**
     * Binds the views, gives both buttons one click listener that branches on the view, shows 0/0
     * until a fix arrives, and requests the map.
     */
    override fun initView() {
        super.initView()

        val listener = object : LazyClickListener {
            override fun onLazyClick(v: View) {
                // Shows the latest location again with a visible marker, without setting
                // CurrentLocation.
                if (v == hereButton) {
                    Analytics.logEvent("map", "here_click")
                    val activity = requireContext() as FragmentActivity

                    lifecycleScope.launch {
                        if (MapDefaults.isMapAvailable(activity)) {
                            updateLocation(LocationRepository.currentLocation.value, true, false)
                        }
                    }
                } else if (v == threeDButton) {
                    Analytics.logEvent("map", "3d_click")

                    // Switches to the next entry of mapTypes, for example from index 2 of three
                    // types to (2 + 1) % 3 = 0. A current type that is not in the list gives
                    // indexOf -1, which is coerced to 0, so index 1 is chosen.
                    mapController?.apply {
                        if (isMapReady()) {
                            val currentMapType = mapType
                            if (isMapReady()) {
                                val types = mapTypes
                                val currentIndex =
                                    types.indexOf(currentMapType).coerceAtLeast(0)
                                val nextIndex = (currentIndex + 1) % types.size
                                setMapType(types[nextIndex])

                                if (isMapReady()) {
                                    // Prefers the session's position and falls back to the
                                    // repository's last known location.
                                    val location =
                                        LocationRepository.currentSession?.currentLocation
                                            ?: LocationRepository.currentLocation.value

                                    if (location != null) {
                                        val latLng = LatLng(location.latitude, location.longitude)
                                        val marker = PositionMarker(latLng)
                                        marker.visible = false

                                        // Passes an invisible marker, along with whether the new
                                        // type is something other than satellite.
                                        updateMarker(
                                            marker,
                                            map?.mapType != GoogleMap.MAP_TYPE_SATELLITE
                                        )
                                    }

                                    if (isMapReady()) {
                                        val marker = markerHelper
                                        val polyline = trailHelper

                                        // In satellite mode while simulating, the trail line
                                        // follows keepScreenOn and the marker line is hidden; in
                                        // every other case the reverse applies.
                                        if (
                                            map?.mapType == GoogleMap.MAP_TYPE_SATELLITE &&
                                            CurrentLocation.isSimulating()
                                        ) {
                                            polyline.setVisible(AppSettings.settings.keepScreenOn)
                                            marker.setVisible(false)
                                        } else {
                                            polyline.setVisible(false)
                                            marker.setVisible(AppSettings.settings.keepScreenOn)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Becomes 0 when there is no controller.
                    viewModel.mapType = mapController?.mapType ?: 0
                }
            }
        }

        speedView = findView(R.id.speed_text) as SpeedTextView?
        coordinatesText = findView(R.id.coordinates_text) as TextView?

        try {
            // A failed format falls back to the literal 0/0.
            coordinatesText?.text = resources.getString(
                R.string.coordinates_string,
                SpeedUtils.formatDegreesMinutes(0.0),
                SpeedUtils.formatDegreesMinutes(0.0)
            )
        } catch (e: Exception) {
            coordinatesText?.text = "0/0"
        }

        hereButton = findView(R.id.here_map)
        threeDButton = findView(R.id.switch_button)
        threeDButton?.setOnClickListener(listener)
        hereButton?.setOnClickListener(listener)

        // The child at R.id.map must be a SupportMapFragment, or this cast throws.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // The map is handed to the controller first, because MapInitJob relies on isMapReady.
        mapFragment.getMapAsync { googleMap ->
            mapController?.setMap(googleMap)
            lifecycleScope.launch(block = MapInitJob(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // This is set before the drain so that later navigation events are no longer buffered.
        jobIsResume = true

        val mode = LocationRepository.moveMode.value

        // The helpers are restored first, then buffered points are appended. The marker helper
        // gets true as its third argument and the trail helper gets false.
        if (mode == 1 || mode == 3) {
            mapController?.apply {
                if (isMapReady()) {
                    if (CurrentLocation.isSimulating()) {
                        trailHelper.restore()
                    }

                    markerHelper.restore()
                }
            }

            if (trackPoints.size > 0) {
                mapController?.apply {
                    // A copy is passed so that clearing trackPoints below does not empty the list
                    // the helpers received.
                    val list = ArrayList(trackPoints)
                    val shouldFollow = AppSettings.settings.keepScreenOn

                    if (isMapReady()) {
                        if (CurrentLocation.isSimulating()) {
                            trailHelper.isDrawing = true
                            trailHelper.addPolylines(list, shouldFollow, false)
                        }

                        markerHelper.isDrawing = true
                        markerHelper.addPolylines(list, shouldFollow, true)
                    }
                }

                trackPoints.clear()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Navigation events from now on are buffered until the next resume.
        jobIsResume = false

        val mode = LocationRepository.moveMode.value

        // Same drain as in onResume but without restore, so anything still buffered is drawn
        // before pausing.
        if (mode == 1 || mode == 3) {
            if (trackPoints.size > 0) {
                mapController?.apply {
                    val list = ArrayList(trackPoints)
                    val shouldFollow = AppSettings.settings.keepScreenOn

                    if (isMapReady()) {
                        if (CurrentLocation.isSimulating()) {
                            trailHelper.isDrawing = true
                            trailHelper.addPolylines(list, shouldFollow, false)
                        }

                        markerHelper.isDrawing = true
                        markerHelper.addPolylines(list, shouldFollow, true)
                    }
                }

                trackPoints.clear()
            }
        }
    }

    override fun applySettings(settingsPreferences: SettingsState) {

    }

    /**
     * A null location is ignored. When route is true, the position is also pushed to
     * CurrentLocation with false as its flag.
     */
    fun updateLocation(location: Location?, visible: Boolean, route: Boolean) {
        if (location != null) {
            val latLng = LatLng(location.latitude, location.longitude)
            showCoordinates(latLng)
            val marker = PositionMarker(latLng)
            marker.visible = visible
            mapController?.updateMarker(marker)

            if (route) {
                CurrentLocation.setPosition(latLng, false)
            }
        }
    }
}
