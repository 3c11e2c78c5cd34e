/*
 * A screen showing an osmdroid map that loads osmdroid settings from private preferences, wires
 * the back button and the address view, and centres the map on the last known location if one
 * exists. The map view's pause and resume are tied to the activity's own, and the window styling
 * is applied at setup and again on every resume.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.base.AdController
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty
import app.navigation.callbacks.ActionHandler
import callbacks.LocationHelperFactory
import app.navigation.callbacks.MultiActionHandler
import clicks.bindClick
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
    /**
     * Both are lazy holders, so the factories run only on the first read of value.
     */
    val lazyLocationHelper = lazy(LocationHelperFactory(0))
    val lazyLocationAdapter = lazy(MapAdapterFactory(this, 1))
    private var mapHelper: MapHelper? = null
    /**
     * Read-only access to the helper, which stays null until onSetupContent creates it.
     */
    val locationMarker: MapHelper? get() = mapHelper

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MapPickerActivity::class.java)
        }
    }

    override fun onPause() {
        super.onPause()
        // The map view is paused together with the activity.
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The map view resumes together with the activity.
        binding.mapView.onResume()
        // Styling is reapplied on each resume, not only at setup.
        WindowStyler.styleMapPickerWindow(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_map_picker

    override fun onSetupContent(savedInstanceState: Bundle?) {
        val sharePrefences = getSharedPreferences("osm_prefs", Context.MODE_PRIVATE)
        WindowStyler.styleMapPickerWindow(this)
        val config = Configuration.getInstance()

        val prefs = sharePrefences
        // The osmdroid settings are loaded from these preferences before the map helper is created
        // on the map view below.
        config.load(this, prefs)
        bindClick(MultiActionHandler(this, 0), binding.backButton)
        binding.addressView.applyStyle()
        bindClick(ActionHandler(this, 0), binding.addressView)
        mapHelper = MapHelper(binding.mapView)
        // This value is null when no location is known yet; the map is then left where the map
        // view starts.
        val currentLocation = LocationRepository.currentLocation.value
        currentLocation?.let { location ->
            mapHelper?.centerOn(LatLng2(location.latitude, location.longitude))
        }
    }
}
