/*
 * Shows an osmdroid map on which the user picks a destination, with a label of the current
 * coordinates, and turns a picked location into the route start and end on
 * AddDestinationViewModel. onCreate loads the map configuration and registers the result
 * launchers. initViews builds the map helper and wires the click handlers, and observe feeds
 * location updates and view-model state into the views. A location chosen in the search fragment
 * arrives through selectEndPosition. The nested coroutine classes save or check a destination in
 * the location view model's repository and show a message.
 */
package app.location

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.actions.ContextHolder
import app.actions.GuideBubbleObserver
import app.actions.WebViewSupplier
import app.ads.AdDestroyTask
import app.base.BaseFragment
import app.billing.RegionChecker
import app.binding.LayerMapAddDestinationBinding
import app.callbacks2.FragmentActionHandler
import app.callbacks2.ResultCallback2
import app.callbacks2.ViewActionHandler
import app.callbacks2.ViewClickHandler
import app.settings2.DebugConfig
import delegate.LazyViewBinding as ViewBindingDelegate
import app.location2.LocationRepository
import utils.LocationUtils
import app.map.MapHelper
import app.model.CommonLocationModel
import app.navigation2.AddDestinationViewModel
import app.navigation2.SpecialLocationViewModel
import app.support.SpeedUtils
import app.analytics.Analytics
import app.ui.handlers.NavDialogAction
import app.ui.handlers.StateRenderHandler
import common.MessageDisplay
import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import app.navigation.callbacks.MultiActionHandler
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import push.PushDispatcher
import widget.EventListener

class AddDestinationLayerFragment : BaseFragment() {
    val binding: LayerMapAddDestinationBinding by ViewBindingDelegate(BindingFactory(1))
    /**
     * Created from the map view in initViews, so it is null until the view exists.
     */
    var routeOverlay: MapHelper? = null
    private lateinit var contextHolder: ContextHolder

    val navViewModel: AddDestinationViewModel by viewModels()
    /**
     * Holds the Lazy itself rather than delegating, so callers such as the nested coroutine
     * classes read it through value.
     */
    val locationViewModel = viewModels<SpecialLocationViewModel>()
    /**
     * All four launchers are set in onCreate and stay null before it.
     */
    var searchLauncher: ActivityResultLauncher<Intent>? = null
    var navigationLauncher: ActivityResultLauncher<Intent>? = null
    var settingsLauncher: ActivityResultLauncher<Intent>? = null
    var permissionLauncher: ActivityResultLauncher<Intent>? = null
    var activeGuideManager: GuideBubbleObserver? = null

    /** Asks for a single fix (permission and location settings first) for "locate me". */
    val lazyHelper = lazy(AdDestroyTask(this, 2))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the layout holding the map view is inflated, and reads the
        // "osm_prefs" preferences in private mode.
        Configuration.getInstance()
            .load(context, context?.getSharedPreferences("osm_prefs", 0))
        contextHolder = ContextHolder(requireContext())
        // Each launcher is registered in onCreate, which the activity-result API allows because
        // the fragment has not yet started.
        searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PushDispatcher(this, 2))
        navigationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback2(this, 2))
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchCallback(this, 0))
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContextCallback(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Debug builds send no events; otherwise every resume sends navi_show_first plus exactly
        // one of the pro or non-pro events.
        if (!DebugConfig.isDebug()) {
            Analytics.event("navi_show_first")
            if (RegionChecker.isPro()) {
                Analytics.event("nav", "navi_show_pro")
            } else {
                Analytics.event("nav", "navi_show")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.add_destination_layer_v2

    override fun initViews() {
        val mapView = binding.mapView
        routeOverlay = MapHelper(mapView)
        mapView.setMultiTouchControls(true)
        // Shows zero coordinates until the first location fix arrives; if the formatted string
        // cannot be built, the label falls back to "0/0".
        try {
            binding.tvCoordinates.text = requireContext().resources.getString(
                R.string.add_distance_info,
                SpeedUtils.formatDegreesMinutes(0.0),
                SpeedUtils.formatDegreesMinutes(0.0)
            )
        } catch (e: Exception) {
            binding.tvCoordinates.text = "0/0"
        }
        // The guide bubbles are tied to the primary and secondary action layouts, the same two
        // views wired to click handlers just below.
        activeGuideManager = GuideBubbleObserver(requireContext(), this, listOf(binding.layoutActions.layoutPrimary, binding.layoutActions.layoutSecondary))
        // Every handler receives this fragment, so it can call back into its views and view
        // models.
        binding.ivMiddle.let { EventListener.setClickListener(ViewActionHandler(this, 1), it) }
        binding.layoutActions.layoutPrimary.let { EventListener.setClickListener(FragmentActionHandler(this, 1), it) }
        binding.layoutActions.layoutSecondary.let { EventListener.setClickListener(NavDialogAction(this, 3), it) }
        binding.layoutActions.btnLeft.let { EventListener.setClickListener(ViewClickHandler(this, 1), it) }
        binding.layoutActions.btnRight.let { EventListener.setClickListener(DestinationClickHandler(this, 0), it) }
        binding.ivLeft.let { EventListener.setClickListener(WebViewSupplier(this, 3), it) }
        binding.ivRight.let { EventListener.setClickListener(MultiActionHandler(this, 1), it) }
    }

    override fun observe() {
        // SearchDestinationFragment, added beside this layer, answers on the parent's manager.
        parentFragmentManager.setFragmentResultListener("location_selected", viewLifecycleOwner) { _, bundle ->
            selectEndPosition(bundle.getParcelable("location_item"))
        }
        // flowWithLifecycle collects only while the view is at least RESUMED and restarts
        // collection on each resume; null locations are skipped and leave the last text in place.
        viewLifecycleOwner.lifecycleScope.launch {
            LocationRepository.currentLocation
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { location ->
                    if (location != null) {
                        // The LatLng only repackages the same latitude and longitude, so the label
                        // shows the raw fix.
                        val latLng = LatLng(location.latitude, location.longitude)
                        val longitude = latLng.longitude
                        val latitude = latLng.latitude
                        try {
                            binding.tvCoordinates.text = requireContext().resources.getString(
                                R.string.add_distance_info,
                                SpeedUtils.formatDegreesMinutes(latitude),
                                SpeedUtils.formatDegreesMinutes(longitude)
                            )
                        } catch (e: Exception) {
                            // Used when the string resource cannot be formatted; it joins both
                            // values with a slash, for example latitude first and longitude
                            // second.
                            binding.tvCoordinates.text =
                                SpeedUtils.formatCoordinate(latitude) + "/" + SpeedUtils.formatCoordinate(longitude)
                        }
                    }
                }
        }
        // Rendering of the view model's state is bound to the view lifecycle, so it stops when the
        // view is destroyed.
        navViewModel.observeState(viewLifecycleOwner.lifecycle, onState = StateRenderHandler(this, 1))
    }

    override fun initData() {
        // Launched on the fragment's own scope rather than the view's, so it runs until the
        // fragment is destroyed, not just its view.
        lifecycleScope.launch(block = LocationCoroutine(this))
    }

    fun selectEndPosition(destination: CommonLocationModel?) {
        // Nothing happens for a null destination, and the next line also returns silently when no
        // current fix is known yet.
        if (destination == null) return
        val dcPosition = LocationRepository.currentLocation.value ?: return
        val dcIsCloser = LocationUtils.isNear(dcPosition, destination.toLocation())
        // When the destination is near the current fix, the route is left unchanged and a
        // too_close message is shown on the main dispatcher.
        if (dcIsCloser) {
            lifecycleScope.launch(Dispatchers.Main) {
                MessageDisplay.showMessage(R.string.too_close, this@AddDestinationLayerFragment)
            }
        } else {
            Analytics.event("nav", "route_success")
            // Reads the location again, which may differ from the first read; if it is null now,
            // only the end is updated and the previous start stays.
            val dcPosition = LocationRepository.currentLocation.value
            if (dcPosition != null) {
                // The start is a snapshot of the fix labelled "my location" and stamped with the
                // current time; later fixes do not move it.
                val dcModel = CommonLocationModel(
                    latitude = dcPosition.latitude,
                    longitude = dcPosition.longitude,
                    name = requireContext().getString(R.string.my_location),
                    timestamp = System.currentTimeMillis()
                )
                navViewModel.updateRoute(start = dcModel)
            }
            // The end is set after the start, so observers see the start update before the end
            // update.
            navViewModel.updateRoute(end = destination)
        }
    }

    /**
     * Implements the suspend function type so an instance can be passed to launch as the block.
     */
    class SaveDestinationCoroutine(
        private val fragment: AddDestinationLayerFragment,
        private val destination: CommonLocationModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // The repository's result decides the message: destination_added is shown only when
            // save returns true, and nothing is shown otherwise.
            val shouldSave = fragment.locationViewModel.value.repository.save(destination)
            if (shouldSave) {
                MessageDisplay.show(R.string.destination_added, fragment)
            }
        }
    }

    class CheckDestinationCoroutine(
        private val fragment: AddDestinationLayerFragment,
        private val destination: CommonLocationModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // A true result means the destination is already stored, so the already-added message
            // is shown; a false result shows nothing.
            val shouldCheck = fragment.locationViewModel.value.repository.check(destination)
            if (shouldCheck) {
                MessageDisplay.show(R.string.already_added_destination, fragment)
            }
        }
    }

    companion object
}
