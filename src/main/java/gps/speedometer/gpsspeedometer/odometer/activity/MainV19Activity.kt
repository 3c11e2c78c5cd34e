/*
 * Runs the main screen: an app bar, a tabbed view pager, a banner ad area, and the startup wiring
 * for the service client, presenter, data repository and a set of init coroutines. initViews
 * builds the views and listeners, attaches the presenter, then either dispatches a pending jump or
 * runs handleLaunchState, and ends by comparing a slice of the app signature. onResume,
 * onActivityResult and onRequestPermissionsResult feed permission, location-settings and
 * notification outcomes back into the presenter, the protect dialog and the event log. App bar
 * navigation and tab changes can also show the splash ad. State is shared through singletons such
 * as AppFlags, PermissionResult, GuideState and AdConfig.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import adapter.MainPagerAdapter
import adhelper.BannerAdHelper
import adhelper.SplashAdHelper
import ads.AdConfig
import ads.AdLoader
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import base.AdHost
import base.AppBarPostTask
import base.BannerAdCallback
import app.ui.handlers.BaseActivity
import base.DataObserver
import base.FifthInitTask
import base.FirstInitTask
import base.FourthInitTask
import base.PendingJumpCallback
import base.PermissionCheckTask
import base.PermissionGrantedTask
import base.SecondInitTask
import base.SeventhInitTask
import base.SixthInitTask
import base.SplashDialogCallback
import base.SplashDialogShownTask
import base.StatusUpdateTask
import base.ThirdInitTask
import compat.NotificationChecker
import compat.PermissionCompat
import dialog.PermissionProtectDialog
import dialog.SplashDialog
import gauge.GaugeState
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.GpaStatusView
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import gps.speedometer.gpsspeedometer.odometer.view.MainTabLayout
import helper.AppFlags
import helper.NotificationSettings
import helper.OrientationHelper
import integrity.IntegrityChecker
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.PermissionResult
import prefs.AppPrefs
import prefs.NotificationStatus
import repository.DataRepository
import repository.RefreshTask
import security.SignatureGuard
import service.ServiceClient
import service.ServiceSetup
import setup.SetupOption
import signature.SignatureCheck
import startup.LaunchTracker
import app.analytics.Analytics as EventLogger
import stats.GuideState
import verification.VerificationChecker
import androidx.lifecycle.g0_2
import common.AppSettings
import util.TimeConverter

class MainV19Activity : BaseActivity() {
    /**
     * Logs the result of the splash ad shown again on the home page.
     */
    object SplashAdResultLogger : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            Log.d("SplashAd", "\u9996\u9875\u8865\u5f39\u5e7f\u544a result=$result")
        }
    }

    /**
     * Empty callback passed as the last argument of the splash ad show call in showSplashAd.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    class PermissionProtectCoroutine(
        private val activity: MainV19Activity,
        private val enabled: Boolean
    ) {
        suspend operator fun invoke() {
        }
    }

    /**
     * Runs [PermissionProtectCoroutine] through the lifecycle helper of [activity].
     */
    class PermissionProtectDialogCoroutine(
        private val activity: MainV19Activity,
        private val enabled: Boolean
    ) {
        suspend operator fun invoke() {
            g0_2.a(activity) { PermissionProtectCoroutine(activity, enabled)() }
        }
    }

    /**
     * Stores the converted current time as the prompt time.
     */
    class SavePromptTimeCoroutine {
        suspend operator fun invoke() {
            AppSettings.savePromptTime = TimeConverter.convert(System.currentTimeMillis())
        }
    }


    /**
     * Created on first use in showSplashDialog and reused afterwards; dismissed in onDestroy.
     */
    private var splashDialog: SplashDialog? = null
    /**
     * Built on the first loadAd call from the host's application context and dropped in onDestroy,
     * so a later load builds a new one.
     */
    private var adManager: AdLoader? = null
    private lateinit var mainAppBarView: MainAppBarView
    private lateinit var gpsStatusView: GpaStatusView
    private lateinit var viewpager: ViewPager
    private lateinit var mainTabLayout: MainTabLayout
    protected lateinit var bannerAdLayout: ViewGroup
    /**
     * Replaced on each showPermissionProtectDialog call; onActivityResult and onResume forward
     * result codes to whichever instance is current.
     */
    protected var protectDialog: PermissionProtectDialog? = null

    // 跳转到通知设置页后标记，onResume 时若通知已开启则上报
    private var pendingNotificationCheck: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Order matters here: views and listeners first, then service setup, then presenter attach,
     * since the jump handler, handleLaunchState and the init tasks below all go through the
     * presenter or these views.
     */
    override fun initViews() {
        super.initViews()
        mainAppBarView = findViewById(R.id.mainAppBarView)
        // Settings, HUD and history each log an event, start their activity and then may show the
        // splash ad; the horizontal action toggles orientation instead of navigating.
        mainAppBarView.setOnMainAppBarItemClickListener(object : MainAppBarView.OnMainAppBarItemClickListener {
            override fun onSettingClick() {
                EventLogger.logFirst("setting_click_first")
                EventLogger.log("setting", "setting_click")
                getActivity().startActivity(Intent(getActivity(), SettingsActivity::class.java))
                maybeShowSplashAd()
            }

            override fun onHudClick() {
                EventLogger.logFirst("hud_click_first")
                EventLogger.log("gauge", "hud_click")
                getActivity().startActivity(Intent(getActivity(), MirrorActivity::class.java))
                maybeShowSplashAd()
            }

            override fun onHistoryClick() {
                EventLogger.logFirst("history_button_first")
                getActivity().startActivity(Intent(getActivity(), HistoryListActivity::class.java))
                maybeShowSplashAd()
            }

            override fun onHorizontalClick() {
                EventLogger.logFirst("horizontal_click_first")
                EventLogger.log("gauge", "horizontal_click")
                // Set before the toggle so that the onDestroy that may follow skips
                // BannerAdHelper.release and keeps the banner.
                AppFlags.switchingOrientation = true
                OrientationHelper.toggleOrientation(getActivity())
            }
        })
        gpsStatusView = findViewById(R.id.gpsStatusView)
        viewpager = findViewById(R.id.viewPager)
        mainTabLayout = findViewById(R.id.mainTabLayout)
        bannerAdLayout = findViewById(R.id.bannerAdLayout)

        // 设置adapter
        val adapter = MainPagerAdapter(this, supportFragmentManager)
        viewpager.adapter = adapter
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them
        // on every swipe.
        viewpager.offscreenPageLimit = 2
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Every tab change may show the splash ad and always refreshes the banner through a
            // new callback.
            override fun onPageSelected(position: Int) {
                maybeShowSplashAd()
                BannerAdHelper.refresh(
                    this@MainV19Activity,
                    BannerAdCallback(this@MainV19Activity)
                )
            }
        })
        // Binds the tabs to the pager so both track the same selected page.
        mainTabLayout.setupWithViewPager(viewpager)

        // First banner load for the initially shown page; later loads come from onPageSelected.
        BannerAdHelper.refresh(
            this,
            BannerAdCallback(this)
        )

        // 当前屏幕方向和设置不一致时，改变屏幕方向
        if (getActivity().requestedOrientation != AppFlags.orientation) {
            getActivity().requestedOrientation = AppFlags.orientation
        }
        // Reads back the orientation just applied; only plain landscape calls applyOrientation
        // with false, other values leave it as is.
        val requestedOrientation = getActivity().requestedOrientation
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            OrientationHelper.applyOrientation(false, this@MainV19Activity)
        }

        // Any exception from service setup or connection is dropped, so the screen still opens
        // without the service.
        try {
            ServiceSetup.Holder.instance.setup(applicationContext, SetupOption.DEFAULT)
            ServiceClient.get(getActivity()).connect(getActivity())
            ServiceClient.get(getActivity()).initialize(getActivity())
        } catch (ignore: Exception) {
        }

        getPresenter().attach(this)

        // A pending jump is handed to the presenter's jump handler; only when none is pending does
        // the launch state get handled here.
        if (AppFlags.hasPendingJump) {
            getPresenter().jumpHandler?.dispatch(this, PendingJumpCallback(this))
        } else {
            handleLaunchState()
        }
        // 保存当前时间
        AppPrefs.launchTime = System.currentTimeMillis()

        // These coroutines run in lifecycleScope, so they are cancelled once the activity is
        // destroyed.
        lifecycleScope.launch(block = FirstInitTask(this))
        lifecycleScope.launch(block = SecondInitTask(this))
        lifecycleScope.launch(block = ThirdInitTask(this))
        lifecycleScope.launch(block = FourthInitTask(this))
        lifecycleScope.launch(block = FifthInitTask(this))
        val repository = DataRepository.getInstance()
        // The refresh runs on the repository's own executor, and the observer is bound to this
        // activity, so updates stop after it is destroyed.
        repository.executor.execute(RefreshTask(repository, this))
        DataRepository.getInstance().data.observe(this, Observer(DataObserver(this)))

        lifecycleScope.launch(block = SixthInitTask(this))

        lifecycleScope.launch(block = SeventhInitTask(this))

        VerificationChecker.check(this)
        // 校验签名，不一致时终止
        try {
            // Takes the 31 characters at index 1910 up to 1941 of the signature string and
            // compares their bytes with the literal below; any mismatch calls SignatureGuard.fail.
            val signature = SignatureGuard.getSignature(this)

            val load1 = signature.substring(1910, 1941).toByteArray()
            val load2 = "5a2d0258bc679fd43238773b8c1c67f".toByteArray()

            // On an even millisecond only a prefix is compared, otherwise the whole array.
            if (System.currentTimeMillis() % 2 == 0L) {
                var flag1 = 0x8000000
                // With 31 bytes the bound is 31 / 2 = 15, and since the range 0..count is
                // inclusive, between 1 and 15 leading bytes are checked.
                val comparePartCount = SignatureGuard.random.nextInt(load1.size / 2)
                for (i in 0..comparePartCount) {
                    if (load1[i] != load2[i]) {
                        flag1 = 0x10
                        break
                    }
                }
                // flag1 keeps its start value only when no byte differed, so the xor is zero
                // exactly on a match and nonzero after the 0x10 assignment.
                if ((flag1 xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }
            } else {
                if (!Arrays.equals(load2, load1)) {
                    SignatureGuard.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            SignatureGuard.fail()
        }
    }

    /**
     * Presenter release and dialog dismissal come before super.onDestroy so no dialog outlives the
     * window.
     */
    override fun onDestroy() {
        getPresenter().release()
        splashDialog?.dismiss()
        protectDialog?.dismiss()
        adManager = null
        // While the orientation is being switched the banner is kept; otherwise it is released
        // with this activity.
        if (!AppFlags.switchingOrientation) {
            BannerAdHelper.release(this)
        }
        super.onDestroy()
    }

    /**
     * Every result goes to the service client first, then request codes 100 and 102 update the
     * presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ServiceClient.get(this).onActivityResult(this, requestCode, resultCode, data)
        val viewModel = getPresenter()
        when (requestCode) {
            // Location-settings result: OK posts 1 and cancel posts 0 to the presenter's LiveData;
            // any other result code leaves it unchanged.
            100 -> {
                val liveData = viewModel.locationSettingsResult
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        liveData.value = 1
                    }
                    Activity.RESULT_CANCELED -> {
                        liveData.value = 0
                    }
                }
            }
            // Only an OK result re-runs checkLocation with true; other codes do nothing here.
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.checkLocation(true, this)
                }
            }
        }
        // The protect dialog gets every request code with true, including codes handled above.
        protectDialog?.onResult(requestCode, true)
    }

    override fun onResume() {
        super.onResume()

        // The permission outcome stored elsewhere is acted on once here and then cleared: state 1
        // runs the granted task and checkLocation, 3 and 4 start a status update with that state,
        // any other value runs the permission check task.
        if (PermissionResult.pending) {
            when (PermissionResult.state) {
                1 -> {
                    lifecycleScope.launch(Dispatchers.IO, block = PermissionGrantedTask(this))
                    getPresenter().checkLocation(true, this)
                }
                3 -> {
                    launchStatusUpdate(false, 3)
                }
                4 -> {
                    launchStatusUpdate(false, 4)
                }
                else -> {
                    lifecycleScope.launch(block = PermissionCheckTask(this))
                }
            }
            PermissionResult.pending = false
        }

        // A showing protect dialog is told about the return to the foreground with code 1001 and
        // false.
        protectDialog?.let {
            if (it.isShowing) {
                it.onResult(1001, false)
            }
        }

        mainAppBarView.post(AppBarPostTask())
        IntegrityChecker.check(this)
        // 校验签名，不一致时终止
        try {
            // Same check as in initViews but on characters 1613 up to 1644 of the signature from
            // SignatureCheck, again 31 bytes, with failures going to SignatureCheck.fail.
            val base64 = SignatureCheck.getSignature(this)

            val load1 = base64.substring(1613, 1644).toByteArray()
            val load2 = "0d94e548f6775327cb412e4fbd6eca2".toByteArray()

            if (System.currentTimeMillis() % 2 == 0L) {
                var flag1 = 0x8000000
                val comparePartCount = SignatureCheck.random.nextInt(load1.size / 2)
                for (i in 0..comparePartCount) {
                    if (load1[i] != load2[i]) {
                        flag1 = 0x10
                        break
                    }
                }
                if ((flag1 xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else {
                if (!Arrays.equals(load2, load1)) {
                    SignatureCheck.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            SignatureCheck.fail()
        }

        // Disabled notifications are saved as false on each resume; enabled ones are not written
        // here.
        if (!NotificationChecker(this).areEnabled()) lifecycleScope.launch { NotificationStatus.save(false) }

        // 此前跳转到通知设置页，回到前台时若通知已开启则上报一次成功事件
        if (pendingNotificationCheck && NotificationChecker(this).areEnabled()) {
            EventLogger.logFirst("notification_success_first")
            EventLogger.log("notification", "notification_success")
            pendingNotificationCheck = false
        }
    }

    /**
     * Request code 200 is the notification permission; other codes are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            // The empty check covers a request cancelled with no results, which then falls to the
            // rationale branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                lifecycleScope.launch { NotificationStatus.save(true) }
                EventLogger.logFirst("notification_success_first")
                EventLogger.log("notification", "notification_success")
            } else if (!PermissionCompat.shouldShowRationale(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                pendingNotificationCheck = true
                NotificationSettings.open(this)
            }
        }
    }

    /**
     * Starts a StatusUpdateTask in lifecycleScope; state 3 and 4 come from onResume, and
     * handleLaunchState passes true with 4.
     */
    fun launchStatusUpdate(hasFixed: Boolean, state: Int) {
        lifecycleScope.launch(block = StatusUpdateTask(hasFixed, this, state))
    }

    /**
     * Records the main screen as shown, then either reports the gauge as visible or, when hidden,
     * consumes a pending guide status once by launching a status update with state 4.
     */
    fun handleLaunchState() {
        LaunchTracker.getInstance().onMainShown(this)
        if (!GaugeState.visible) {
            if (GuideState.pendingStatus) {
                GuideState.pendingStatus = false
                launchStatusUpdate(true, 4)
            }
        } else {
            reportGaugeVisible()
        }
    }

    // ----------------------------------
    // 权限保护
    // ----------------------------------

    fun reportGaugeVisible() {
        if (AppFlags.gaugeVisibleReported) return
        AppFlags.gaugeVisibleReported = true
        EventLogger.logFirst("gauge_visible_first")
        EventLogger.log("gauge", "gauge_visible")
    }

    /**
     * Returns false after handing off to the jump handler when the guide config is disabled;
     * returns true once the dialog is shown.
     */
    private fun showSplashDialog(): Boolean {
        if (!GuideState.config.enabled) {
            getPresenter().jumpHandler?.open(this@MainV19Activity)
            return false
        }

        // A showing instance is dismissed first, then the same object is rebound with a fresh
        // callback and content and shown again.
        splashDialog?.dismiss()
        if (splashDialog == null) {
            splashDialog = SplashDialog(
                this@MainV19Activity
            )
        }
        splashDialog?.callback = SplashDialogCallback(
            this@MainV19Activity
        )
        splashDialog?.bind(GuideState.content.data)
        splashDialog?.show()
        lifecycleScope.launch(block = SplashDialogShownTask())
        return true
    }

    /**
     * Replaces any current protect dialog; on dismiss, request true re-runs checkLocation with
     * false, otherwise state 4 shows the splash dialog or, if that is disabled, reports the gauge
     * as visible.
     */
    fun showPermissionProtectDialog(request: Boolean) {
        // The old dismiss listener is removed first so dismissing the old dialog does not trigger
        // its location or splash logic.
        protectDialog?.setOnDismissListener(null)
        protectDialog?.dismiss()
        protectDialog = PermissionProtectDialog(getActivity()).apply {
            setOnDismissListener {
                lifecycleScope.launch {
                    if (request) {
                        getPresenter().checkLocation(false, getActivity())
                    } else if (PermissionResult.state == 4 && !showSplashDialog()) {
                        reportGaugeVisible()
                    }
                }
            }
        }
        protectDialog?.show()

        // The prompt time is written on the IO dispatcher each time the dialog is shown.
        lifecycleScope.launch(Dispatchers.IO, block = SavePromptTimeCoroutine())
    }

    // ----------------------------------
    // 开屏广告
    // ----------------------------------

    private fun maybeShowSplashAd() {
        if (AdConfig.mode !in arrayOf(1, 2, 3)) {
            showSplashAd()
        }
    }

    /**
     * Creates the loader lazily on first call and returns whatever its load produces, or null if
     * the loader is missing.
     */
    private suspend fun loadAd(context: AdHost): Any? {
        if (adManager == null) {
            adManager = AdLoader(context.applicationContext)
        }
        return adManager?.load()
    }

    /**
     * Shows the ad only when it has not been shown yet and one is available; otherwise each of the
     * two failing conditions logs its own reason and returns.
     */
    fun showSplashAd() {
        val splashManager = SplashAdHelper.getInstance()

        if (!splashManager.isShown && splashManager.isAdAvailable(this)) {
            splashManager.show(this, SplashAdResultLogger, NoOpAction)
            return
        }

        if (splashManager.isShown) {
            Log.d("SplashAd", "\u5df2\u5c55\u793a\uff0c\u4e0d\u9700\u8981\u8865\u5f39")
            return
        }

        if (!splashManager.isAdAvailable(this)) {
            Log.d("SplashAd", "\u6ca1\u6709\u52a0\u8f7d\u5230\u5e7f\u544a\uff0c\u4e0d\u9700\u8981\u8865\u5f39")
            return
        }
    }
}
