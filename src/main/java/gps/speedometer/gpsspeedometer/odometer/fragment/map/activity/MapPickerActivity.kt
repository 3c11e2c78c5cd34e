/*
 * Lets the user pick a point on an osmdroid map and returns it to the caller. initView sets up the
 * map with no zoom buttons, multi-touch and a starting zoom, then adds a marker helper. If a
 * current location is already known, it also places that location on the map. Confirming returns
 * the map's center as latitude and longitude extras with RESULT_OK, and the map view receives the
 * activity's resume and pause.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment.map.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.ui.handlers.BaseActivity
import effect.applyPressEffect
import extension.onClick
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityMapPickerBinding
import gps.speedometer.gpsspeedometer.odometer.dialog.loading.LoadingManager
import location.LocationProvider
import map.MapMarkerHelper
import map.OverlayHelper

class MapPickerActivity : BaseActivity() {

    private val binding by androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        ActivityMapPickerBinding.bind(bm.a_2.k(activity))
    }

    private var mapOverlay: MapMarkerHelper? = null

    private val overlayHelper = lazy { OverlayHelper() }

    private val loadingManager = lazy { LoadingManager(this, lifecycle) }

    override fun getLayoutId(): Int {
        return R.layout.activity_map_picker
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化osmdroid配置
        bm.a_2.l().i(
            this,
            getSharedPreferences("osm_prefs", MODE_PRIVATE)
        )

        binding.backIv.onClick { finish() }

        binding.pickMapConfirm.applyPressEffect()
        binding.pickMapConfirm.onClick {
            // The result is the visible map center, so whatever point is centered when confirm is
            // pressed gets returned.
            val center = binding.mapView.mapCenter
            setResult(RESULT_OK, Intent().apply {
                putExtra("latitude", center.latitude)
                putExtra("longitude", center.longitude)
            })
            finish()
        }

        // 配置地图
        binding.mapView.apply {
            setBuiltInZoomControls(false)
            setMultiTouchControls(true)
            val mapController = controller
            mapController.setZoom(15.0)
        }

        // 初始化地图覆盖层
        mapOverlay = MapMarkerHelper(binding.mapView).apply {
            setMode(0)
        }

        // 同步获取当前位置
        LocationProvider.currentLocation.value?.let { location ->
            val currentGeoPoint =
                hm.f_2(location.latitude, location.longitude)

            // The current location is read once here; if none is available yet, no location is set
            // and the map keeps its default view.
            mapOverlay?.setLocation(currentGeoPoint, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The osmdroid MapView has to be told of resume and pause to start and stop its own work
        // along with the activity.
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
