package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.base.AdController
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty
import app.model.CommonLocationModel
import app.network.GeocodeResult
import callbacks.LocationHelperFactory
import clicks.bindClick
import kotlinx.coroutines.launch
import logging.Logger
import org.osmdroid.util.GeoPoint as LatLng2
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityMapPickerBinding
import app.location2.LocationRepository
import app.map.MapHelper
import org.osmdroid.config.Configuration
import providers.MapAdapterFactory
import navbar.WindowStyler
import viewutils.applyStyle

class MapPickerActivity : AdController() {
    private val binding by ViewBindingProperty { activity: ComponentActivity ->
        ActivityMapPickerBinding.bind(ActivityViewSource.findRootView(activity))
    }
    val lazyLocationHelper = lazy(LocationHelperFactory(0))
    val lazyLocationAdapter = lazy(MapAdapterFactory(this, 1))
    private var mapHelper: MapHelper? = null
    val locationMarker: MapHelper? get() = mapHelper

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MapPickerActivity::class.java)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        WindowStyler.styleMapPickerWindow(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_map_picker

    override fun onSetupContent(savedInstanceState: Bundle?) {
        val sharePrefences = getSharedPreferences("osm_prefs", Context.MODE_PRIVATE)
        WindowStyler.styleMapPickerWindow(this)
        val config = Configuration.getInstance()

        val prefs = sharePrefences
        config.load(this, prefs)
        bindClick({ finish() }, binding.backButton)
        binding.addressView.applyStyle()
        bindClick({ pickMapCentre() }, binding.addressView)
        mapHelper = MapHelper(binding.mapView)
        val currentLocation = LocationRepository.currentLocation.value
        currentLocation?.let { location ->
            mapHelper?.centerOn(LatLng2(location.latitude, location.longitude))
        }
    }

    /**
     * Reverse-geocodes the map centre (progress dialog meanwhile) and returns it as
     * "selected_location"; on an error the picker stays open. (The body of the merged
     * app.navigation.callbacks.ActionHandler kind 0, with latitude and longitude in order.)
     */
    fun pickMapCentre() {
        val helper = locationMarker ?: return
        val centre = helper.mapView.mapCenter
        lifecycleScope.launch {
            lazyLocationAdapter.value.show()
            val result = lazyLocationHelper.value.reverseGeocode(centre.latitude, centre.longitude)
            lazyLocationAdapter.value.dismiss()
            val location: CommonLocationModel? = when (result) {
                is GeocodeResult.GeocodeSuccess -> result.data
                is GeocodeResult.GeocodeError -> {
                    Logger.error("Reverse geocode error: ${result.error}")
                    null
                }
            }
            if (location != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra("selected_location", location))
                finish()
            }
        }
    }
}
