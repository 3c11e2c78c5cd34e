/*
 * Shows one saved trip on a map with its address, speed and distance, opened either from the trip
 * list or from the end-of-trip page as chosen by the "from_page" extra. readIntentExtras sets
 * fromPage and historyData, and initView branches on both. It either binds the passed trip and
 * reloads its full session by id, or waits for the stored route count to rise past "history_count"
 * and then loads the latest route. Both paths meet in showRoute, which converts the route to
 * historyData, binds the views on the main thread and calls showRouteOnMap. The MapView gets every
 * lifecycle callback forwarded by hand.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import ads.AdInitializer
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import app.ui.handlers.DeleteConfirmListener
import base.AddressLookup
import base.EditLocationFragment
import com.google.android.gms.maps.MapView
import app.analytics.Analytics
import common.AppSettings
import crash.CrashSdk
import app.ui.handlers.CompleteLatLngCoroutine
import app.dialog.ArrowPopup
import app.dialog.ConfirmDialog
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment.MapTouchLayout
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment.SpeedSupportMapFragment
import gps.speedometer.gpsspeedometer.odometer.view.HistoryDetailAppBar
import gps.speedometer.gpsspeedometer.odometer.view.HistoryDetailsAddressView
import gps.speedometer.gpsspeedometer.odometer.view.HistorySpeedDistanceView
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import integrity.IntegrityCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import click.LazyClickListener
import app.location2.LocationRepository
import app.permission.LatLngParser
import app.ratehelper.PermissionChecker
import app.ratehelper.SettingRatePrompt as RateHelper
import app.address.RouteData
import app.settings2.AppPreferences
import device.MapSupport
import app.map.tracking.MapController

/**
 * Host activity for the trip detail page; the map is drawn through cleanupHelper, which exists
 * only where MapSupport reports maps available.
 */
class HistoryDetailsMapViewActivity : BaseActivity() {

    lateinit var historyDetailAppBar: HistoryDetailAppBar
    lateinit var historySpeedDistanceView: HistorySpeedDistanceView
    lateinit var historyDetailsAddressView: HistoryDetailsAddressView
    var overlayView: View? = null
    var cleanupHelper: MapController? = null
    /**
     * Starts as the parcelable extra and is replaced by showRoute's conversion once the stored
     * route is loaded; it may be written from an IO coroutine.
     */
    var historyData: RecyclerAdapter? = null
    private val permissionHelper by lazy { RateHelper(this) }
    private val interstitialAds by lazy { PermissionChecker(this) }
    /**
     * One of PAGE_HISTORY or PAGE_END; -1 only until readIntentExtras runs.
     */
    var fromPage: Int = -1
    var showSpeedFlag: Boolean = false
    var mapView: MapView? = null
    private var deleteDialog: ConfirmDialog? = null
    private var popupMenu: ArrowPopup? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_history_details_map_view
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        showSpeedFlag = AppPreferences.showNotify
        overlayView = findViewById(R.id.view_overlay)
        historyDetailAppBar = findViewById(R.id.appbar)!!
        historySpeedDistanceView = findViewById(R.id.view_speed_distance)!!
        historyDetailsAddressView = findViewById(R.id.view_address)!!

        historyDetailAppBar.onHistoryDetailAppBarClickListener = (
            object : HistoryDetailAppBar.HistoryDetailAppBarClickListener {
                override fun onBackClick() {
                    when (fromPage) {
                        PAGE_END -> Analytics.pageEvent("end", "end_page_back")
                        PAGE_HISTORY -> Analytics.pageEvent("history", "history_detail_back")
                    }
                    onBackPressed()
                }

                override fun onMenuClick(moreView: View) {
                    when (fromPage) {
                        PAGE_END -> Analytics.pageEvent("end", "end_page_delete")
                        PAGE_HISTORY -> Analytics.pageEvent("history", "history_detail_delete")
                    }
                    // The dialog is built on first use and reused, but its listener is set again
                    // before each show.
                    if (deleteDialog == null) {
                        deleteDialog = ConfirmDialog(this@HistoryDetailsMapViewActivity)
                    }
                    deleteDialog?.listener = DeleteConfirmListener(this@HistoryDetailsMapViewActivity)
                    deleteDialog?.show()
                }
            })

        historyDetailsAddressView.setOnLazyClick(object : LazyClickListener {
            override fun onLazyClick(v: View) {
                // Dismissing first keeps repeated taps from stacking popups; the popup is also
                // created once and reused.
                popupMenu?.dismiss()
                if (popupMenu == null) {
                    popupMenu = ArrowPopup(this@HistoryDetailsMapViewActivity)
                }
                popupMenu?.showAtAnchor(v)
            }
        })

        val mapFragment = findViewById<MapView>(R.id.map_view2)!!
        mapView = mapFragment
        // MapView needs onCreate with the saved state before getMapAsync.
        mapFragment?.onCreate(savedInstanceState)
        mapFragment.getMapAsync(EditLocationFragment(this@HistoryDetailsMapViewActivity))

        val touchListener = object :
            SpeedSupportMapFragment.OnMapTouchListener {
            override fun onMapTouch() {
                // On any touch of the map, the parent is told not to intercept, so drags pan the
                // map instead of being taken by an enclosing view.
                mapFragment.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // The transparent layout fills the MapView as its top child, so it sees touches before the
        // map does.
        val touchLayout =
            MapTouchLayout(mapFragment.context, touchListener)
        touchLayout.setBackgroundColor(
            ContextCompat.getColor(
                mapFragment.context,
                android.R.color.transparent
            )
        )
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mapFragment.addView(touchLayout, layoutParams)

        // Branching on fromPage relies on readIntentExtras having run before this.
        if (fromPage == PAGE_END) {
            // Route count at the moment the trip ended; with the default 0, any stored route
            // passes the check below.
            val sessionCount: Int = intent.getIntExtra("history_count", 0)
            lifecycleScope.launch(
                context = Dispatchers.IO,
                block = {
                    AppSettings.getInstance().getRepository().database.dao().routes().collectLatest {
                        // Only a newly saved session is shown
                        if (it > sessionCount) {
                            var sessionData: RouteData? =
                                AppSettings.getInstance().getRepository().database.dao().latestRoute()
                            // A route stored without points gets them decoded from its encoded
                            // polyline before display.
                            if (sessionData != null && (sessionData.latLngList == null || sessionData.latLngList!!.isEmpty())) {
                                sessionData.latLngList = LatLngParser.parse(sessionData.encodedPolyline)
                            }
                            if (sessionData != null) {
                                showRoute(sessionData)
                            }
                        }
                    }
                }
            )
        } else {
            // With no "HistoryData" extra nothing is bound or loaded on this path.
            historyData?.let {
                historyDetailsAddressView.bindData(it)
                historyDetailAppBar.bindData(it)
                historySpeedDistanceView.bindData(AppSettings.config.speedUnit, it)
                lifecycleScope.launch(
                    context = Dispatchers.IO,
                    block = {
                        val item = it
                        val sessionData: RouteData? = try {
                            AppSettings.getInstance().getRepository().loadSession(item.id)
                        } catch (e: Exception) {
                            null
                        }
                        if (sessionData != null) {
                            showRoute(sessionData)
                        }
                    }
                )
            }
        }
    }

    /**
     * Runs on IO; the extra work is started in parallel and not awaited before the views are
     * bound.
     */
    private suspend fun showRoute(data: RouteData) {
        val item = LocationRepository.toHistoryData(data)
        historyData = item
        // With both endpoints present the address lookup runs directly; otherwise
        // CompleteLatLngCoroutine is given the route, the item and this activity.
        if (item.startPoint != null && item.endPoint != null) {
            lifecycleScope.launch(
                context = Dispatchers.IO,
                block = AddressLookup(item, data)
            )
        } else {
            lifecycleScope.launch(
                context = Dispatchers.IO,
                block = {
                    CompleteLatLngCoroutine(data, item, this@HistoryDetailsMapViewActivity).complete()
                }
            )
        }
        // View binding and map drawing must happen on the main thread.
        withContext(Dispatchers.Main) {
            historyDetailsAddressView.bindData(item)
            historySpeedDistanceView.bindData(AppSettings.config.speedUnit, item)
            historyDetailAppBar.bindData(item)
            showRouteOnMap()
        }
    }

    override fun readIntentExtras() {
        intent.run {
            // May be null; initView then binds nothing on the history path.
            historyData = getParcelableExtra("HistoryData")
            // Anything but PAGE_END is treated like the history list, and a missing extra means
            // PAGE_HISTORY.
            fromPage = getIntExtra("from_page", PAGE_HISTORY)
            if (fromPage == PAGE_END) {
                AppPreferences.setOpenedFromEnd(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without map support cleanupHelper stays null, so showRouteOnMap returns early and
        // onDestroy skips clearMap.
        if (MapSupport.isAvailable(this)) {
            cleanupHelper = MapController(this)
        }
        AdInitializer.initialize(this)
        CrashSdk.init(this)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (fromPage == PAGE_END) {
            Analytics.event("end_page_show_first")
            Analytics.pageEvent("end", "end_page_show")
        } else if (fromPage == PAGE_HISTORY) {
            Analytics.event("history_detail_first")
            Analytics.pageEvent("history", "history_detail")
        }
        // Signature check: compares either a random-length prefix or the whole value
        try {
            // A fixed slice of the signature string is compared; a shorter string makes substring
            // throw, which the catch below handles.
            val signature = IntegrityCheck.signature(this).substring(1170, 1201)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "e2721b143e708076497c00c2c57e8cc".toByteArray(Charsets.UTF_8)
            // The branch is picked by whether the current millisecond count is even.
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                // The loop stops at the first differing byte, so index passes last only when every
                // byte up to last matched.
                while (index <= last && actual[index] == expected[index]) {
                    index++
                }
                val result = if (index > last) 134217728 else 16
                // The xor is zero only for the value chosen on a full prefix match, so any
                // mismatch calls fail.
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        Analytics.logScreen(javaClass.simpleName)
        if (mapView != null) {
            mapView?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onDestroy() {
        // The map controller is cleared before the MapView itself is destroyed.
        cleanupHelper?.clearMap()
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (mapView != null) {
            mapView?.onLowMemory()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mapView != null) {
            mapView?.onSaveInstanceState(outState)
        }
    }

    override fun onBackPressed() {
        // From the history list, back is plain; from the end page, it may first show an
        // interstitial or rating prompt.
        if (fromPage == PAGE_HISTORY) {
            super.onBackPressed()
            return
        }
        this@HistoryDetailsMapViewActivity.lifecycleScope.launch {
            if (PermissionChecker.hasLocationPermission()) {
                // If requestInterstitial returns false, back happens at once; otherwise the
                // callback decides, and a true result leaves the user on the page.
                if (!interstitialAds.requestInterstitial(this@HistoryDetailsMapViewActivity, object :
                        Function1<Boolean, Unit> {
                        override fun invoke(result: Boolean) {
                            if (result) {
                                return
                            }
                            super@HistoryDetailsMapViewActivity.onBackPressed()
                        }
                    })
                ) {
                    super.onBackPressed()
                }
            } else if (!AppPreferences.firstBackFromEnd) {
                super.onBackPressed()
            } else if (!permissionHelper.showRateDialog(this@HistoryDetailsMapViewActivity) { didRate ->
                    if (!didRate) {
                        super@HistoryDetailsMapViewActivity.onBackPressed()
                    }
                }) {
                super.onBackPressed()
            } else {
                // Clearing the flag makes later backs take the plain branch above.
                AppPreferences.firstBackFromEnd = false
            }
        }
    }

    /** Draws the loaded trip once both the trip and the map are there (called from either side). */
    fun showRouteOnMap() {
        // Returns without drawing until the trip, the controller, a non-empty route list and a
        // ready map are all present.
        val data = historyData ?: return
        val controller = cleanupHelper ?: return
        if (data.routes.isEmpty() || !controller.isMapReady()) return
        // The view size is passed so the route can be fitted; 0 is used if mapView is null.
        controller.showRoute(data.routes, mapView?.width ?: 0, mapView?.height ?: 0)
    }

    companion object {
        /**
         * Values of the "from_page" extra.
         */
        const val PAGE_HISTORY = 0
        const val PAGE_END = 1
    }
}
