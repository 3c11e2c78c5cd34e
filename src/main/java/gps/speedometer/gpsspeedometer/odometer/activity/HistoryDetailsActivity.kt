/*
 * Shows the details of one recorded trip: speed and distance figures, start and end addresses, and
 * the route on a map. The trip comes either from the intent or, for pages 1 and 3, as the newest
 * stored route once the stored route count rises. Both paths run on an IO coroutine and meet in
 * resolveAddress, which settles the title, starts the address lookups and hands the data to the
 * main thread for display. For every page but 0, going back may first show an interstitial or a
 * permission prompt. Each resume also compares slices of two signature strings with expected
 * values.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import base.AddressLookup
import app.ui.handlers.BaseActivity
import app.ui.handlers.BooleanResumeCallback
import base.DelayedStartTask
import base.DetailDialog
import base.InterstitialHelperFactory
import base.RouteDisplayUpdater
import app.ui.handlers.startEndLatLngResolver
import app.ui.handlers.HistoryDetailsMenuListener
import app.ui.handlers.HistoryMapReadyCallback
import callbacks.PermissionCheckerFactory
import click.LazyClickListener
import app.address.RouteData
import device.MapSupport
import app.dialog.ActionMenuPopup
import app.dialog.ArrowPopup
import app.dialog.ConfirmDialog
import helpers.InterstitialHelper
import integrity.SignatureVerifier
import logging.Logger
import app.map.tracking.MapController
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import app.location2.LocationRepository
import ui.LauncherResultCallback
import security.SignatureGuard
import app.settings2.AppPreferences
import style.StatusBarStyler
import helper.ActivityHelper
import app.analytics.Analytics
import common.AppSettings
import common.MessageDisplay
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment.SpeedSupportMapFragment
import gps.speedometer.gpsspeedometer.odometer.view.HistoryDetailAppBar
import gps.speedometer.gpsspeedometer.odometer.view.HistoryDetailsAddressView
import gps.speedometer.gpsspeedometer.odometer.view.HistorySpeedDistanceView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.activity.result.contract.ActivityResultContracts
import java.util.Arrays
import app.permission.LatLngParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * The fromPage code taken from the intent decides which loading path, analytics events and back
 * behaviour apply. initView reads fromPage and historyData, so readIntentExtras has to run before
 * it. Otherwise fromPage is still -1 and historyData is null, and no route load is started at all.
 */
class HistoryDetailsActivity : BaseActivity() {

    var dialog: AlertDialog? = null
    var shareDialog: ConfirmDialog? = null
    var moreMenu: ActionMenuPopup? = null

    /**
     * Set in initView with a non-null assertion, so the layout must contain this view or initView
     * throws.
     */
    lateinit var historyDetailAppBar: HistoryDetailAppBar

    /**
     * Both helpers are built on first use by their factories and are used only on the back-press
     * path.
     */
    val permissionHelper by lazy(PermissionCheckerFactory(this, 2))
    val interstitialHelper by lazy(InterstitialHelperFactory(this, 0))

    lateinit var historySpeedDistanceView: HistorySpeedDistanceView
    lateinit var historyDetailsAddressView: HistoryDetailsAddressView
    /**
     * The setter's JVM name is assignContentView, so it cannot clash with
     * Activity.setContentView(View).
     */
    @set:JvmName("assignContentView")
    var contentView: View? = null
    var scrollView: NestedScrollView? = null

    /**
     * Stays null when MapSupport reports no map support. showRouteOnMap then draws nothing and
     * onDestroy has nothing to release.
     */
    var mapSnapshotHelper: MapController? = null

    /**
     * First the parcel from the intent, later replaced by the object that resolveAddress builds
     * from the loaded route.
     */
    var historyData: RecyclerAdapter? = null
    /**
     * -1 until readIntentExtras runs, after which it is the intent's from_page or 0 when that
     * extra is missing.
     */
    var fromPage = -1

    var activityResultLauncher: ActivityResultLauncher<String>? = null

    var eventHandler: BooleanResumeCallback? = null

    var progressDialog: ProgressDialog? = null

    /**
     * Restored in onRestoreInstanceState and saved in onSaveInstanceState, so a pending message
     * survives recreation of the activity. onResume reads it and then clears it.
     */
    var isSharing = false
    var isPendingResume = false
    var pendingDialog: DetailDialog? = null

    var addressMenu: ArrowPopup? = null

    override fun onEvent(event: String, vararg args: Any?) {
        super.onEvent(event, *args)
        // The literal must stay identical to the one returned by registeredEvents.
        if (event == "map_snapshot_crash") {
            finish()
        }
    }

    override fun registeredEvents(): Array<String> {
        return arrayOf("map_snapshot_crash")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarStyler.apply(this, 0, 6)
        // The map controller exists only when maps are available on the device.
        if (MapSupport.isAvailable(this)) {
            mapSnapshotHelper = MapController(this)
        }
        ActivityHelper.attach(this)
        // registerForActivityResult has to be called before the activity is started, which is why
        // this happens in onCreate.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), LauncherResultCallback(this, 1))
        val controller = mapSnapshotHelper
        if (controller != null) {
            // With a map, the draw-delay task starts only when the controller's snapshot task
            // reports that it has finished.
            controller.snapshotTask.finishCallback = FinishLauncher(this)
        } else {
            // without a map there is nothing to wait for before an export
            FinishLauncher(this).launch()
        }
    }

    override fun readIntentExtras() {
        historyData = intent.getParcelableExtra("HistoryData")
        fromPage = intent.getIntExtra("from_page", 0)
        // Only the end page (1) and the navigation end page (3) set the notify flag.
        if (fromPage == 1 || fromPage == 3) {
            AppPreferences.isShowNotify = true
        }
    }

    override fun initView() {
        contentView = findViewById(R.id.content_view)
        historyDetailAppBar = findViewById(R.id.history_detail_app_bar)!!
        historySpeedDistanceView = findViewById(R.id.history_max_speed_view)!!
        historyDetailsAddressView = findViewById(R.id.address)!!
        historyDetailAppBar.onHistoryDetailAppBarClickListener = (object :
            HistoryDetailAppBar.HistoryDetailAppBarClickListener {
            override fun onBackClick() {
                if (fromPage == 1) {
                    Analytics.logEvent("end", "end_page_back")
                } else if (fromPage == 0) {
                    Analytics.logEvent("history", "history_detail_back")
                }
                onBackPressed()
            }

            // The popup is created once and then reused, but its listener is reassigned on every
            // open.
            override fun onMenuClick(moreView: View) {
                Analytics.logEvent("history", "history_detail_setup")
                moreMenu?.dismiss()
                if (moreMenu == null) {
                    moreMenu = ActionMenuPopup(this@HistoryDetailsActivity)
                }
                moreMenu?.listener = HistoryDetailsMenuListener(this@HistoryDetailsActivity)
                moreMenu?.showAsDropDown(moreView)
            }
        })

        historyDetailsAddressView.setOnLazyClick(object : LazyClickListener {
            override fun onLazyClick(v: View) {
                // A popup that is already open is dismissed and shown again at the new anchor
                // instead of being stacked.
                addressMenu?.dismiss()
                if (addressMenu == null) {
                    addressMenu = ArrowPopup(this@HistoryDetailsActivity)
                }
                addressMenu?.showAtAnchor(v)
            }

        })

        scrollView = findViewById(R.id.nsv)
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.historyDetailMap) as SpeedSupportMapFragment
        mapFragment.touchListener = object : MapTouchController {
            override fun onMapTouch() {
                // Stops the NestedScrollView from taking over drags that start on the map.
                scrollView?.requestDisallowInterceptTouchEvent(true)
            }

        }
        mapFragment.getMapAsync(HistoryMapReadyCallback(this))
        // For example, if history_count is 5, then a stored count of 5 is ignored and a count of 6
        // loads the newest route. Other pages load the trip whose id is in the parcel.
        if (fromPage == 1 || fromPage == 3) {
            val historyCount = intent.getIntExtra("history_count", 0)
            lifecycleScope.launch(Dispatchers.IO, block = RouteObserver(historyCount, this))
        } else {
            val data = historyData
            if (data != null) {
                lifecycleScope.launch(Dispatchers.IO, block = RouteFetcher(data, this))
            }
        }

        // Page 2 starts DelayedStartTask from a second coroutine after a 150 ms wait.
        if (fromPage == 2) {
            lifecycleScope.launch {
                delay(150)
                lifecycleScope.launch(block = DelayedStartTask(this@HistoryDetailsActivity, true))
            }
        }
    }

    /**
     * Called from the IO coroutines, so the DAO reads below run off the main thread. data and
     * historyData are the same object, so the title changes also reach RouteDisplayUpdater.
     */
    suspend fun resolveAddress(route: RouteData) {
        val data = LocationRepository.toHistoryData(route)
        val previousTitle = historyData?.title
        historyData = data
        val title = data.title
        // A blank title from the database keeps the one the intent carried. For example, a parcel
        // titled "Morning ride" stays "Morning ride".
        if (title.isNullOrEmpty()) {
            historyData?.title = previousTitle
        }
        if (historyData?.title.isNullOrEmpty()) {
            // A null moveMode counts as Driving. For example, with 4 stored driving sessions the
            // title becomes the default_address string, then "-", then 4.
            val code = historyData?.moveMode ?: MoveModeEnum.Driving.mode
            // The number of stored records of this move mode is appended to the default title
            val num = if (code == MoveModeEnum.Driving.mode) {
                AppSettings.getRepository().database.dao()
                    .getDrivingSessions(MoveModeEnum.Driving.mode).size
            } else {
                AppSettings.getRepository().database.dao().getSessions(code).size
            }

            historyData?.title =
                String.format("%s-%s", getString(R.string.default_address), num.toString())
        }
        // The lookup is chosen by which points are present. Either way it is launched without
        // waiting for it, so the display update below can run before any address arrives.
        if (data.startPoint != null && data.endPoint != null) {
            lifecycleScope.launch(Dispatchers.IO, block = AddressLookup(data, route))
        } else {
            lifecycleScope.launch(Dispatchers.IO) { startEndLatLngResolver(route, data) }
        }
        withContext(Dispatchers.Main, RouteDisplayUpdater(data, this))
    }

    override fun onDestroy() {
        // Cleanup errors are only logged, so super.onDestroy always runs.
        try {
            dismissProgressDialog()
            mapSnapshotHelper?.release()
        } catch (e: Exception) {
            Logger.tag("Speedometer")
                .log(
                    "tryRun $e"
                )
        }
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isSharing = savedInstanceState.getBoolean("isSharing", false)
    }

    override fun onResume() {
        super.onResume()
        // Page 2 and any other value log nothing here.
        when (fromPage) {
            0 -> {
                Analytics.logOnce("history_detail_first")
                Analytics.logEvent("history", "history_detail")
            }

            1 -> {
                Analytics.logOnce("end_page_show_first")
                Analytics.logEvent("end", "end_page_show")
            }

            3 -> {
                Analytics.logOnce("nav_end_page_show" + "_first")
                Analytics.logEvent("nav", "nav_end_page_show")
            }
        }
        // Compares a slice of each verifier's string with its expected value; a mismatch stops the app
        try {
            // A 31-character slice (index 2565 up to 2596) is taken. A string that is too short
            // throws, and the catch block treats that the same as a mismatch.
            val actual = SignatureVerifier.signatureString(this).substring(2565, 2596).toByteArray()
            val expected = "f9820c4d6bc1dadfd81734761c83000".toByteArray()
            // On an even millisecond only a prefix is compared, with limit picked at random from 0
            // up to half the slice length minus one. If every byte up to limit matches, result
            // becomes 134217728, which equals 0x8000000, so the xor gives 0 and nothing fails. A
            // mismatch sets result to 16, the xor is non-zero, and fail is called. On an odd
            // millisecond the whole arrays are compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        try {
            // Same check as above, applied to SignatureGuard with a slice from index 945 up to
            // 976.
            val actual = SignatureGuard.signatureString(this).substring(945, 976).toByteArray()
            val expected = "9743394684ebdeeef8df29bf9c4faf0".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureGuard.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        // Shows the message 500 ms after returning with isSharing set. The flag is then cleared,
        // so the message appears only once.
        if (isSharing) {
            lifecycleScope.launch {
                delay(500)
                MessageDisplay.showMessage(this@HistoryDetailsActivity, R.string.review_ratingstars)
            }
        }
        isSharing = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isSharing", isSharing)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val DEFAULT_PAGE = 0

        /** System-UI flags of the details screen (stable layout, drawn behind the status bar). */
        @JvmField
        var stableFlags = 1280

        /** Opens a saved trip's details from the history (from_page 0). */
        @JvmStatic
        fun start(activity: android.app.Activity, data: RecyclerAdapter) {
            activity.startActivity(
                android.content.Intent(activity, HistoryDetailsActivity::class.java)
                    .putExtra("HistoryData", data)
                    .putExtra("from_page", 0)
            )
        }
    }

    /** A touch on the map: the scroll view must not take the gesture. */
    interface MapTouchController : SpeedSupportMapFragment.OnMapTouchListener

    /** Draws the loaded trip once both the trip and the map are there (called from either side). */
    fun showRouteOnMap() {
        // Returns without drawing when there is no trip, no map controller, no route points, or
        // the map is not ready yet. That is why both the map-ready and trip-loaded paths can call
        // it.
        val data = historyData ?: return
        val controller = mapSnapshotHelper ?: return
        if (data.routes.isEmpty() || !controller.isMapReady()) return
        val mapView = supportFragmentManager.findFragmentById(R.id.historyDetailMap)?.view
        // If the fragment view is missing, 0 is passed for its size.
        controller.showRoute(data.routes, mapView?.width ?: 0, mapView?.height ?: 0)
    }

    fun superOnBackPressed() {
        // Lets the ad and permission callbacks reach the default back handling, which the
        // coroutine lambdas cannot call through super.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // The history list (page 0) goes back at once, with no interstitial or prompt.
        if (fromPage == 0) {
            super.onBackPressed()
            return
        }
        lifecycleScope.launch {
            // With no interstitial available, the permission prompt is tried on the first back
            // press only. The flag is cleared only if the prompt was actually shown. If it was not
            // shown, or on later presses, the activity goes back directly.
            if (!InterstitialHelper.isAvailable()) {
                if (AppPreferences.isFirstBackPressed) {
                    if (permissionHelper.tryShow(
                            this@HistoryDetailsActivity,
                            { superOnBackPressed() }
                        )
                    ) {
                        AppPreferences.isFirstBackPressed = false
                    } else superOnBackPressed()

                } else superOnBackPressed()
            } else {
                // If the interstitial is not shown, back is handled at once. Otherwise its
                // callback handles back later.
                if (!interstitialHelper.show(this@HistoryDetailsActivity,
                        { superOnBackPressed() }
                    )
                ) superOnBackPressed()
            }
        }

    }

    fun dismissProgressDialog() {
        try {
            // A dialog that exists but is not showing is left in the field.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    // Shows the newest stored route once the route count rises above lastCount.
    class RouteObserver(
        private val lastCount: Int,
        private val activity: HistoryDetailsActivity
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // collectLatest cancels a running load when a newer count arrives, and the collection
            // lasts until the lifecycle scope is cancelled.
            AppSettings.instance().locationHelper().database.dao().routes().collectLatest { count ->

                if (count <= lastCount) return@collectLatest

                val dao = AppSettings.instance().locationHelper().database.dao()

                val route = dao.latestRoute()

                if (route == null) return@collectLatest

                // Routes without a stored point list get one decoded from encodedPolyline before
                // display.
                val segments = route.latLngList
                if (segments == null || segments.isEmpty()) {
                    route.latLngList = LatLngParser.parse(route.encodedPolyline)
                }

                activity.resolveAddress(route)
            }
        }
    }

    class RouteFetcher(
        private val candidate: RecyclerAdapter,
        private val activity: HistoryDetailsActivity
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {

            val result = try {
                // If the load fails, it is treated as "no session" and the screen keeps its intent
                // data.
                AppSettings.instance().locationHelper().loadSession(candidate.id)
            } catch (e: Exception) {
                null
            }

            if (result == null) return

            activity.resolveAddress(result)
        }
    }

    class DelayedFinish(private val historyDetailsActivity: HistoryDetailsActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Waits 800 ms, then closes the activity.
            delay(800)
            historyDetailsActivity.finish()
        }
    }

    class DelayedFinishAlt(private val historyDetailsActivity: HistoryDetailsActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Behaves exactly like DelayedFinish: waits 800 ms, then finishes.
            delay(800)
            historyDetailsActivity.finish()
        }
    }

    class FinishLauncher(private val historyDetailsActivity: HistoryDetailsActivity) {
        fun launch() {
            // Starts HistoryDrawDelay on the activity's lifecycle scope, so it is cancelled when
            // the activity is destroyed.
            historyDetailsActivity.lifecycleScope.launch(block = HistoryDrawDelay(historyDetailsActivity))
        }
    }
}
