package gps.speedometer.gpsspeedometer.odometer.activity

import base.AddressLookup
import app.ui.handlers.BaseActivity
import app.ui.handlers.BooleanResumeCallback
import base.DelayedStartTask
import base.DetailDialog
import base.InterstitialHelperFactory
import base.MenuItemHandler
import base.RouteDisplayUpdater
import app.ui.handlers.StartEndLatLngResolver
import app.actions.SwitchInvoker
import callbacks.ActivityCallback
import app.callbacks.ListenerAdapter
import callbacks.PermissionCheckerFactory
import click.LazyClickListener
import app.address.RouteData
import device.MapSupport
import app.dialog.ActionMenuPopup
import app.dialog.ArrowPopup
import dialog.ShareDialog
import display.ScreenAdapter
import helpers.InterstitialHelper
import integrity.SignatureVerifier
import logging.Logger
import app.map.tracking.MapController
import model.RecyclerAdapter
import app.location2.LocationRepository
import results.LauncherResultCallback
import security.SignatureGuard
import app.settings2.AppPreferences
import style.StatusBarStyler
import tracking.ActivityTracker
import app.analytics.Analytics
import common.AppSettings
import util.ServiceLocator
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.b_2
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
import q.d_2
import java.util.Arrays

class HistoryDetailsActivity : BaseActivity() {

    var dialog: b_2? = null
    var shareDialog: ShareDialog? = null
    var moreMenu: ActionMenuPopup? = null

    lateinit var historyDetailAppBar: HistoryDetailAppBar

    val permissionHelper by lazy(PermissionCheckerFactory(this, 2))
    val interstitialHelper by lazy(InterstitialHelperFactory(this, 0))

    lateinit var historySpeedDistanceView: HistorySpeedDistanceView
    lateinit var historyDetailsAddressView: HistoryDetailsAddressView
    var contentView: View? = null
    var scrollView: NestedScrollView? = null

    var mapSnapshotHelper: MapController? = null

    var historyData: RecyclerAdapter? = null
    var fromPage = -1

    var activityResultLauncher: ActivityResultLauncher<String>? = null

    var eventHandler: BooleanResumeCallback? = null

    var progressDialog: ProgressDialog? = null

    var isSharing = false
    var isPendingResume = false
    var pendingDialog: DetailDialog? = null

    var addressMenu: ArrowPopup? = null

    override fun onEvent(event: String, vararg args: Any) {
        super.onEvent(event, *args)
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
        if (MapSupport.isAvailable(this)) {
            mapSnapshotHelper = MapController(this)
        }
        ActivityTracker.attach(this)
        ScreenAdapter.attach(this)
        activityResultLauncher = registerForActivityResult(d_2(), LauncherResultCallback(this, 1))
        val controller = mapSnapshotHelper
        if (controller != null) {
            controller.snapshotTask.finishCallback = FinishLauncher(this)
        }
    }

    override fun readIntentExtras() {
        historyData = intent.getParcelableExtra("HistoryData")
        fromPage = intent.getIntExtra("from_page", 0)
        if (fromPage == 1 || fromPage == 3) {
            AppPreferences.isShowNotify = true
        }
    }

    override fun initView() {
        contentView = findViewById(R.id.content_view)
        historyDetailAppBar = findViewById(R.id.history_detail_app_bar)
        historySpeedDistanceView = findViewById(R.id.history_max_speed_view)
        historyDetailsAddressView = findViewById(R.id.address)
        historyDetailAppBar.setOnHistoryDetailAppBarClickListener(object :
            HistoryDetailAppBar.HistoryDetailAppBarClickListener {
            override fun onBackClick() {
                if (fromPage == 1) {
                    Analytics.logEvent("end", "end_page_back")
                } else if (fromPage == 0) {
                    Analytics.logEvent("history", "history_detail_back")
                }
                onBackPressed()
            }

            override fun onMenuClick(moreView: View) {
                Analytics.logEvent("history", "history_detail_setup")
                moreMenu?.dismiss()
                if (moreMenu == null) {
                    moreMenu = ActionMenuPopup(this@HistoryDetailsActivity)
                }
                moreMenu?.listener = MenuItemHandler(this@HistoryDetailsActivity)
                moreMenu?.showAsDropDown(moreView)
            }
        })

        historyDetailsAddressView.setOnLazyClick(object : LazyClickListener {
            override fun onLazyClick(v: View) {
                addressMenu?.dismiss()
                if (addressMenu == null) {
                    addressMenu = ArrowPopup(this@HistoryDetailsActivity)
                }
                addressMenu?.show(v)
            }

        })

        scrollView = findViewById(R.id.nsv)
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.historyDetailMap) as SpeedSupportMapFragment
        mapFragment.touchListener = object : SpeedSupportMapFragment.OnMapTouchListener {
            override fun onMapTouch() {
                scrollView?.requestDisallowInterceptTouchEvent(true)
            }

        }
        mapFragment.setMapCallback(SwitchInvoker(this))
        if (fromPage == 1 || fromPage == 3) {
            val historyCount = intent.getIntExtra("history_count", 0)
            lifecycleScope.launch(Dispatchers.IO, block = RouteObserver(historyCount, this))
        } else {
            val data = historyData
            if (data != null) {
                lifecycleScope.launch(Dispatchers.IO, block = RouteFetcher(data, this))
            }
        }

        if (fromPage == 2) {
            lifecycleScope.launch {
                delay(150)
                lifecycleScope.launch(block = DelayedStartTask(this@HistoryDetailsActivity, true))
            }
        }
    }

    suspend fun resolveAddress(route: RouteData) {
        val data = LocationRepository.toHistoryData(route)
        val previousTitle = historyData?.title
        historyData = data
        val title = data.title
        if (title.isNullOrEmpty()) {
            historyData?.title = previousTitle
        }
        if (historyData?.title.isNullOrEmpty()) {
            val code = historyData?.moveMode ?: MoveModeEnum.Driving.mode
            // The number of stored records of this move mode is appended to the default title
            val num = if (code == MoveModeEnum.Driving.mode) {
                ServiceLocator.get().databaseHelper().database().historyDao()
                    .countDrivingRecords(MoveModeEnum.Driving.mode)
            } else {
                ServiceLocator.get().databaseHelper().database().historyDao().countRecords(code)
            }

            historyData?.title =
                String.format("%s-%s", getString(R.string.default_address), num.toString())
        }
        if (data.startPoint != null && data.endPoint != null) {
            lifecycleScope.launch(Dispatchers.IO, block = AddressLookup(data, route))
        } else {
            lifecycleScope.launch(
                Dispatchers.IO,
                block = StartEndLatLngResolver(route, data, this)
            )
        }
        withContext(Dispatchers.Main, RouteDisplayUpdater(data, this))
    }

    override fun onDestroy() {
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
            val actual = SignatureVerifier.signatureString(this).substring(2565, 2596).toByteArray()
            val expected = "f9820c4d6bc1dadfd81734761c83000".toByteArray()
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
        if (isSharing) {
            lifecycleScope.launch {
                delay(500)
                AppSettings.showMessage(this@HistoryDetailsActivity, R.string.review_ratingstars)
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
    }

    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        if (fromPage == 0) {
            super.onBackPressed()
            return
        }
        lifecycleScope.launch {
            if (!InterstitialHelper.isAvailable()) {
                if (AppPreferences.isFirstBackPressed) {
                    if (permissionHelper.tryShow(
                            this@HistoryDetailsActivity,
                            ListenerAdapter(this@HistoryDetailsActivity, 2)
                        )
                    ) {
                        AppPreferences.isFirstBackPressed = false
                    } else superOnBackPressed()

                } else superOnBackPressed()
            } else {
                if (!interstitialHelper.show(this@HistoryDetailsActivity,
                        ActivityCallback(
                            this@HistoryDetailsActivity,
                            2
                        )
                    )
                ) superOnBackPressed()
            }
        }

    }

    fun dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
