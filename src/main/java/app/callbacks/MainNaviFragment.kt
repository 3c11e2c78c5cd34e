/*
 * Hosts the navigation map screen. Start, end and transport type go from the arguments into
 * NavigationViewModel. A MapHelper and a lazily built NavigationHelper are attached to the map
 * view. A child layer fragment is swapped whenever the view model's layer type changes. The map
 * centres on the device location once tracking returns, and navigation stops when the fragment is
 * destroyed.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentMainNaviBinding
import app.callbacks2.GenerateRouteLayerFragment
import app.callbacks2.NavigationLayerFragment
import org.osmdroid.util.GeoPoint as LatLng2
import location.request.LocationRequestManager
import logging.Logger
import app.map.MapHelper
import app.model.CommonLocationModel
import app.navigation.NavigationHelper
import app.navigation2.MapLayerType
import app.navigation2.NavigationViewModel
import app.navigation2.initMapLayerType
import app.base.BaseFragment
import app.ui.ext.replaceFragment
import viewbinding.ViewBindingProperty
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration

class MainNaviFragment : BaseFragment() {

    companion object {
    }

    /**
     * The binding comes from requireView, so it can only be read while the view exists.
     */
    private val binding by ViewBindingProperty { f: MainNaviFragment -> FragmentMainNaviBinding.bind(f.requireView()) }

    private val viewModel: NavigationViewModel by viewModels()

    /**
     * Set only in bindMap; before that, the safe calls in observe and location skip all map work.
     */
    private var mapHelper: MapHelper? = null
    /**
     * Built on first access; if there is no context or activity at that moment, the null is cached
     * for the fragment's life.
     */
    private val navigationController: NavigationHelper? by lazy { context?.let { NavigationHelper(it) } }
    private val locationService: LocationRequestManager? by lazy { activity?.let { LocationRequestManager.create(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before the fragment has a view, so the osmdroid configuration is
        // loaded before bindMap touches the map.
        Configuration.getInstance().load(context, context?.getSharedPreferences("osm_prefs", Context.MODE_PRIVATE))
    }

    override fun onDestroy() {
        // Stopping navigation runs in a coroutine detached from the fragment's scope, which is
        // already cancelled here, so it still runs to the end.
        lifecycleScope.launch(NonCancellable) {
            navigationController?.stopNavigation()
        }
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.fragment_main_navi
    override fun setupArguments(arguments: Bundle?) {
        viewModel.initMapLayerType()
        // A missing transport type becomes 0, and missing positions are passed on as null.
        val transportType = getArguments()?.getInt("arg_transport_type", 0) ?: 0
        val startPosition = getArguments()?.getParcelable<CommonLocationModel>("arg_start_position")
        val endPosition = getArguments()?.getParcelable<CommonLocationModel>("arg_end_position")
        viewModel.updateNavigatorState(startPosition, endPosition, transportType)
    }

    /**
     * If the navigation helper is null, the view model's map overlay is set to null.
     */
    override fun bindMap() {
        mapHelper = MapHelper(binding.mapView)
        navigationController?.mapView = binding.mapView
        navigationController?.mapHelper = mapHelper
        viewModel.mapOverlay = navigationController
    }

    override fun observe() {
        viewLifecycleOwner.lifecycleScope.launch {
            // filterNotNull skips empty states, and collectLatest drops a previous layer's
            // handling when a new type arrives; collection ends with the view lifecycle.
            viewModel.layerTypeStream.filterNotNull().collectLatest { mapLayerState ->
                Logger.tag("MainMapFragmentV20").d("mapLayerTypeStateFlow:$mapLayerState")
                when (mapLayerState) {
                    is MapLayerType.TypeGenerateRoute -> {
                        // Route generation uses no centre offset, while guidance shifts the centre
                        // by -50 vertically.
                        mapHelper?.mapView?.setMapCenterOffset(0, 0)
                        val fragment = GenerateRouteLayerFragment().apply {
                            arguments = Bundle().apply { putInt("KEY_FROM", mapLayerState.fromType) }
                        }
                        this@MainNaviFragment.replaceFragment(fragment)
                    }

                    is MapLayerType.DefaultRoute -> {
                        mapHelper?.mapView?.setMapCenterOffset(0, -50)
                        val fragment = NavigationLayerFragment()
                        // The guidance layer takes the route preview's place in this fragment's
                        // layer container, so the two never show at once.
                        childFragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment)
                            .commit()
                    }
                }
            }
        }
    }

    override fun location() {
        // A null result still reaches onLocationUpdate, but the map is centred only on a non-null
        // location, converted to an osmdroid GeoPoint.
        lifecycleScope.launch {
            val location = locationService
                ?.startLocationTracking(requireActivity())
            mapHelper?.apply {
                onLocationUpdate(location)
                location?.let { LatLng2(it) }?.run { centerOn(this) }
            }
        }
    }
}
