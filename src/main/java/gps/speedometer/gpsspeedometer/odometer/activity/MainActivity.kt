/*
 * Runs the main speedometer screen. initView builds the app bar, the tabbed pager, the TTS engine,
 * the consent form and an integrity check, and once consent is settled it starts startMove.
 * startMove runs a chain of suspending steps in order: GPS must be on, location permission, the
 * once-a-day protect guide, the unit picker, then pushing the current location into the pager
 * fragments and starting MapLocationService. Each dialog or system prompt is turned into a
 * suspension with suspendCancellableCoroutine, and callback fields resume it; onActivityResult and
 * the permission launcher invoke those fields and then clear them. onActivityResult also handles
 * TTS voice-data results by stepping through the engine list, and onResume restarts whichever
 * permission flow permissionCheck recorded.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import ads.SplashAdManager
import adapter.MainPagerAdapter
import analytics.AnalyticsInitializer
import appcontext.AppContextHolder
import checksum.ChecksumVerifier
import config.AppConfig
import consent.ConsentManager
import dialog.GpsPermissionDialog
import dialog.LoadingDialog
import dialog.NotificationDialog
import dialog.UnitPickerDialog
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.datastore.ProtectStore
import gps.speedometer.gpsspeedometer.odometer.datastore.SettingsStore
import gps.speedometer.gpsspeedometer.odometer.enums.PermissionCheckEnum
import gps.speedometer.gpsspeedometer.odometer.fragment.MainBaseFragment
import gps.speedometer.gpsspeedometer.odometer.helper.GdprListener
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import gps.speedometer.gpsspeedometer.odometer.view.GpaStatusView
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import gps.speedometer.gpsspeedometer.odometer.view.MainTabLayout
import location.LocationProvider
import location.MoveState
import app.diagnostics.AppLog as AppLogger
import logging.LogManager
import orientation.OrientationHelper
import parser.DataParser
import permission.PermissionChecker
import prefs.VoicePrefs
import rate.RatePromptHelper
import common.AppSettings
import signature.SignatureVerifier
import startup.AppInitializer
import time.TimeUtil
import tts.TtsEngineHolder
import tts.TtsInitializer
import tts.TtsManager
import viewmodel.MainViewModel
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MainActivity : BaseActivity() {

    private val isSplashEnabled = SettingsStore.firstCheckPermission

    /**
     * Shown by showProtectAndUnitDialog, whose suspension ends when this dialog is dismissed;
     * onActivityResult and onResume forward results to it through handleResult.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Created once and reused: showProtectAndUnitDialog dismisses it and sets a new onConfirm for
     * each call.
     */
    private var unitPickerDialog: UnitPickerDialog? = null

    /**
     * One-shot bridge from onActivityResult request code 101 (the location-settings resolution) to
     * the suspended GPS step; it is cleared after use so a late result cannot resume a
     * continuation that has already finished.
     */
    private var onLocationSettingsResult: ((settingsSuccess: Boolean) -> Unit)? = null
    /**
     * One-shot bridge set just before locationPermissionRequest is launched; the launcher callback
     * passes it the ACCESS_FINE_LOCATION grant and then clears it.
     */
    private var onLocationPermissionResult: ((isGranted: Boolean) -> Unit)? = null
    /**
     * True only while checkPermissionAndAction waits on the location permission step; startMove
     * and reqLocation return at once while it is set, so a call during the prompt does not start a
     * second request.
     */
    private var isLocationFlowRunning = false

    /**
     * GPS guide dialog, built on first use (type 1) and kept, so later calls only replace its
     * onAction.
     */
    private var gpsPermissionDialog: GpsPermissionDialog? = null

    private var lastLocationRequestTime = 0L

    private var firstLocationDialog: GpsPermissionDialog? = null
    /**
     * Location guide dialog, built once with type 0; its content text and onAction are set again
     * on each use.
     */
    private var locationDialog: GpsPermissionDialog? = null

    // GoogleApiClient
    private var googleApiClient: GoogleApiClient? = null

    /**
     * The lateinit views are assigned in initView; onResume and checkPermissionAndAction post to
     * them, so both depend on initView having run first.
     */
    private lateinit var mainAppBarView: MainAppBarView
    private lateinit var gpsStatusView: GpaStatusView

    private lateinit var viewpager: ViewPager
    /**
     * While this is null, updateLocation refreshes no fragment.
     */
    private var mainPagerAdapter: MainPagerAdapter? = null
    private lateinit var mainTabLayout: MainTabLayout

    private val viewModel: MainViewModel by viewModels()
    /**
     * Three states: null before the consent state is known, false while the consent form is
     * showing, true once it is dismissed or found not showing; the coroutine in initView waits for
     * the first true.
     */
    private val gdprDone = MutableStateFlow<Boolean?>(null)
    /**
     * Created on first use by getCurrentLocation and dropped in onDestroy, so the next call after
     * that builds a new one.
     */
    private var locationProvider: LocationProvider? = null
    private var rateHelper: RatePromptHelper? = null

    // 位置权限请求
    private lateinit var locationPermissionRequest: ActivityResultLauncher<Array<String>>

    // 记录本次请求的类型
    private var permissionCheck: PermissionCheckEnum? = null

    /**
     * Set when the user taps the settings button on the notification dialog; onResume uses it to
     * notice that notifications were turned on from system settings, and then resets it.
     */
    private var notificationDenied = false

    private var locationRequested = false

    /**
     * Runs the one-time setup. Its order matters: the GDPR listener is registered before
     * showConsentForm so that shown and dismissed events reach gdprDone. The permission launcher
     * is registered here because AndroidX allows registerForActivityResult only before the
     * activity reaches STARTED. The integrity check runs last.
     */
    override fun initView() {
        // checkLocationSettings uses this client, and onDestroy disconnects it. The connection
        // callbacks are empty, so connection state is never tracked; the settings check only tests
        // whether the client is non-null.
        googleApiClient = GoogleApiClient.Builder(AppContextHolder.get())
            .addApi(LocationServices.API)
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {

                override fun onConnected(bundle: Bundle?) {

                }

                override fun onConnectionSuspended(i: Int) {
                }
            })
            .addOnConnectionFailedListener(object : GoogleApiClient.OnConnectionFailedListener {

                override fun onConnectionFailed(connectionResult: ConnectionResult) {
                }
            }).build()
        googleApiClient?.connect()

        mainAppBarView = findViewById(R.id.mainAppBarView)
        mainAppBarView.setOnMainAppBarItemClickListener(object : MainAppBarView.OnMainAppBarItemClickListener {

            // Each button that opens another screen then offers the splash ad through
            // showSplashIfNeeded.
            override fun onMirrorClick() {
                val activity = getActivity()
                activity.startActivity(Intent(activity, MirrorActivity::class.java))
                com.google.common.reflect.b_2.r("hud_click_first")
                com.google.common.reflect.b_2.q("gauge", "hud_click")
                showSplashIfNeeded(this@MainActivity)
            }

            override fun onHistoryClick() {
                val activity = getActivity()
                activity.startActivity(Intent(activity, HistoryListActivity::class.java))
                com.google.common.reflect.b_2.r("history_button_first")
                showSplashIfNeeded(this@MainActivity)
            }

            // Toggles orientation: landscape goes to portrait, and any other state (portrait,
            // unspecified, sensor) goes to landscape. OrientationHelper.update gets true for
            // portrait and false for landscape.
            override fun onOrientationClick() {
                com.google.common.reflect.b_2.r("horizontal_click_first")
                com.google.common.reflect.b_2.q("gauge", "horizontal_click")
                com.airbnb.lottie.c_2.r = true
                val activity = getActivity()

                if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // 1 is the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so both branches
                    // store a real orientation constant, which initView later reapplies.
                    com.airbnb.lottie.c_2.q = 1
                    OrientationHelper.update(true, activity)
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    com.airbnb.lottie.c_2.q = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    OrientationHelper.update(false, activity)
                }
            }

            override fun onSettingsClick() {
                val activity = getActivity()
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
                com.google.common.reflect.b_2.r("setting_click_first")
                com.google.common.reflect.b_2.q("setting", "setting_click")
                showSplashIfNeeded(this@MainActivity)
            }
        })

        gpsStatusView = findViewById(R.id.gpsStatusView)

        viewpager = findViewById(R.id.viewPager)
        mainTabLayout = findViewById(R.id.mainTabLayout)

        mainPagerAdapter = MainPagerAdapter(this, supportFragmentManager)
        viewpager.adapter = mainPagerAdapter
        // With a limit of 2, whichever of positions 0 to 2 is shown, the other two stay in range,
        // so the fragments that updateLocation looks up by tag stay attached.
        viewpager.offscreenPageLimit = 2
        viewpager.addOnPageChangeListener(object : ViewPager.i_2 {
            override fun a(positionOffset: Float, position: Int) {

            }

            override fun b(position: Int) {
            }

            // Every call of this callback offers the splash ad; the other two callbacks do
            // nothing.
            override fun c(position: Int) {
                showSplashIfNeeded(this@MainActivity)
            }
        })
        mainTabLayout.setupWithViewPager(viewpager)

        // Reapplies the stored orientation from onOrientationClick whenever it differs from the
        // current requested one.
        if (getActivity().requestedOrientation != com.airbnb.lottie.c_2.q) {
            getActivity().requestedOrientation = com.airbnb.lottie.c_2.q
        }

        // Landscape needs the same OrientationHelper.update(false) call that onOrientationClick
        // makes; portrait needs no call here.
        if (getActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            OrientationHelper.update(false, this)
        }

        // 加载tts引擎并更新配置
        try {
            // Any exception from TTS setup is caught and printed, so the screen still builds
            // without voice.
            TtsManager.instance.init(
                applicationContext,
                AppConfig.ttsConfig
            )
            TtsEngineHolder.getInstance(getActivity())
                .bind(getActivity())
            TtsEngineHolder.getInstance(getActivity())
                .initVoiceConfig(getActivity())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // 先注册 GDPR 监听器，再显示弹窗，确保 gdprDone 正确包含弹窗状态
        GdprListener.add(object : GdprListener.IGdprListener {
            override fun onGdprShown() {
                gdprDone.value = false
                LogManager.tag("GDPR").i("onGdprShown")
            }

            override fun onGdprDismissed() {
                gdprDone.value = true
                LogManager.tag("GDPR").i("onGdprDismissed")
            }
        })

        // first { it } finishes on the first true, so startMove(true) runs exactly once per
        // initView, and only after consent is settled; later gdprDone changes do not restart it.
        lifecycleScope.launch(Dispatchers.Main) {
            gdprDone.filterNotNull().first { it }
            startMove(true)
        }

        // The form may show or may not; the listener above covers the case where it shows.
        ConsentManager.getInstance().showConsentForm(this)

        // When no form is left showing, gdprDone is set to true directly; otherwise the collector
        // above would wait forever.
        if (!GdprListener.isGdprShowing()) {
            gdprDone.value = true
        }

        lifecycleScope.launch { }
        lifecycleScope.launch { }
        lifecycleScope.launch { }
        lifecycleScope.launch { }

        rateHelper = RatePromptHelper(this)

        DataParser.getInstance().dataParsed.observe(this) { }

        // Only ACCESS_FINE_LOCATION decides the result, so a grant of coarse location alone counts
        // as denied.
        locationPermissionRequest =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                onLocationPermissionResult?.invoke(result[Manifest.permission.ACCESS_FINE_LOCATION] == true)
                onLocationPermissionResult = null
            }

        lifecycleScope.launch { }

        // 统计:分析初始化
        AnalyticsInitializer.init(this)

        // Compare a fragment of the app checksum with the expected value
        try {
            // A verifier string shorter than 1464 characters makes substring throw; the catch
            // below treats that as a failed check. The slice and the expected value are both 31
            // characters long.
            val checksum = ChecksumVerifier.getSignature(this).substring(1433, 1464)
            val bytes = checksum.toByteArray(Charsets.UTF_8)
            val expected = "86ae4d4c1fdba04e8d4d40eb4573d31".toByteArray(Charsets.UTF_8)
            // On even milliseconds only a random prefix is compared: checkLength is drawn from 0
            // to 14 (31 / 2 = 15, exclusive), and bytes 0 through checkLength are checked, so
            // between 1 and 15 bytes are compared. On odd milliseconds the whole array is
            // compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkLength = ChecksumVerifier.random.nextInt(0, bytes.size / 2)
                var index = 0
                val result: Int
                while (true) {
                    if (index > checkLength) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // 134217728 equals 0x8000000, so the xor is zero only when the loop went past
                // checkLength without a mismatch; the mismatch value 16 gives a nonzero result and
                // fails.
                if ((result xor 0x8000000) != 0) {
                    ChecksumVerifier.onVerifyFailed()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                ChecksumVerifier.onVerifyFailed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ChecksumVerifier.onVerifyFailed()
        }
    }

    /**
     * The ad is suppressed when MoveState.state is 1, 2 or 3, and offered for any other value.
     */
    private fun showSplashIfNeeded(activity: MainActivity) {
        val isNeedShowAd = when (MoveState.state.get()) {
            1, 2, 3 -> false
            else -> true
        }
        if (isNeedShowAd) {
            activity.showSplashAd()
        }
    }

    private fun showSplashAd() {
        // Shows the ad only if none has been shown yet and canShow allows it; the else branch only
        // logs and shows nothing.
        if (!SplashAdManager.instance.isShown && SplashAdManager.instance.canShow(this)) {
            SplashAdManager.instance.show(this, {}, {})
        } else {
            if (SplashAdManager.instance.isShown) {
                LogManager.tag("SplashAd").d("已展示，不需要补弹")
                return
            }
            if (SplashAdManager.instance.canShow(this)) {
                LogManager.tag("SplashAd").d("没有加载到广告，不需要补弹")
            }
        }
    }

    /**
     * Runs the start flow. permissionCheck is set to START_MOVE before the check, so if the user
     * leaves for system settings, onResume can call startMove(false) again. The protect and unit
     * dialogs run whatever the permission result is; location refresh, the notification handling
     * and the service start run only when both GPS and location are allowed.
     */
    suspend fun startMove(isFirst: Boolean) {
        if (isLocationFlowRunning) {
            return
        }

        AppLogger.log("startMove pre")
        this@MainActivity.permissionCheck = PermissionCheckEnum.START_MOVE
        val isAllowed = checkPermissionAndAction()
        if (!isAllowed) {
            // On denial the dialogs still run, and then the flow stops before any location work.
            showProtectAndUnitDialog(isFirst)
            return
        }

        showProtectAndUnitDialog(isFirst)

        // getCurrentLocation may return null; the fragments then receive null through
        // refreshLocation.
        updateLocation(getCurrentLocation(this))

        AppLogger.log("startMove ing")

        // API 33 and later need the runtime POST_NOTIFICATIONS permission, and request code 200 is
        // answered in onRequestPermissionsResult; older versions have no runtime prompt, so a
        // dialog leads to settings instead.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                com.google.common.reflect.b_2.r("notification_apply_first")
                com.google.common.reflect.b_2.q("notification", "notification_apply")
                ActivityCompat.requestPermissions(
                    getActivity(), arrayOf(Manifest.permission.POST_NOTIFICATIONS), 200
                )
            } else {
                // A tap on settings sets notificationDenied so that onResume can detect the change
                // when the user returns.
                val dialog = NotificationDialog(this)
                dialog.onSettingClick = {
                    this@MainActivity.notificationDenied = true
                }
                dialog.show()
            }
        } else {
            if (AppSettings.remoteConfig.showNotification) {
                lifecycleScope.launch { }
            }
        }

        lifecycleScope.launch { }

        // Runs last, after GPS and permission are confirmed and the fragments hold the first fix.
        MapLocationService.start(getActivity(), "requestLocationUpdates")
    }

    /**
     * The provider is built from the application context on the first call and reused until
     * onDestroy clears it.
     */
    private suspend fun getCurrentLocation(context: BaseActivity): Location? {
        if (locationProvider == null) {
            locationProvider = LocationProvider(context.applicationContext)
        }
        return locationProvider?.getLocation()
    }

    // 使用findFragmentByTag查找Fragment
    private fun updateLocation(location: Location?) {
        // Three tags are tried whenever the adapter exists; a position whose fragment has not been
        // created yet returns null and is skipped by the safe call.
        val count = if (mainPagerAdapter != null) 3 else 0
        for (i in 0 until count) {
            // Matches the default tag pattern of FragmentPagerAdapter,
            // android:switcher:<viewId>:<position>. The cast throws if a fragment with that tag is
            // not a MainBaseFragment.
            val fragmentTag = "android:switcher:" + R.id.viewPager + ":" + i
            (supportFragmentManager.findFragmentByTag(fragmentTag) as MainBaseFragment?)?.refreshLocation(location, lazyRefresh = true)
        }
    }

    /**
     * A lighter flow than startMove: it runs only the permission check, with no dialogs or
     * notification handling, and then starts CurrentLocationService, or stops it on denial.
     * REQUEST_LOCATION is recorded so that onResume can run it again.
     */
    fun reqLocation() {
        if (isLocationFlowRunning) {
            return
        }

        lifecycleScope.launch {
            permissionCheck = PermissionCheckEnum.REQUEST_LOCATION
            if (!checkPermissionAndAction()) {
                // Denial stops the service, so no updates continue without permission.
                CurrentLocationService.stop(this@MainActivity)
                return@launch
            }
            val location = getCurrentLocation(this@MainActivity)
            updateLocation(location)
            CurrentLocationService.start(this@MainActivity)
        }
    }

    /**
     * Runs two steps that suspend in turn. The protect step runs only on the first call of a
     * start; the unit step runs whenever the remote flag allows it. Each step ends only through
     * its dialog callback, guarded by cont.isActive.
     */
    private suspend fun showProtectAndUnitDialog(isFirst: Boolean) {
        if (isFirst) {
            val today = TimeUtil.getDayIndex(System.currentTimeMillis())
            val isShownToday = today == ProtectStore.lastProtectDialogDay
            val isAutoStartChecked = ProtectStore.isAutoStartChecked()
            // How need is decided: with both guides, either unchecked item is enough; with only
            // the auto-start guide, it must be unchecked; with only the battery guide, it must be
            // unchecked; with neither, no protect dialog.
            val needProtect =
                if (DataParser.getInstance().hasAutoStartGuide() && DataParser.getInstance().hasBatteryGuide()) {
                    !isAutoStartChecked || !ProtectStore.isBatteryChecked()
                } else if (DataParser.getInstance().hasAutoStartGuide()) {
                    !isAutoStartChecked
                } else {
                    DataParser.getInstance().hasBatteryGuide() && !ProtectStore.isBatteryChecked()
                }
            // Shown at most once per day index: if lastProtectDialogDay equals today's index, the
            // dialog is skipped even when protection is still needed.
            if (!isShownToday && needProtect) {
                AppLogger.log("开始申请保活权限>>>>>>>>>>>>")
                suspendCancellableCoroutine<Unit> { cont ->
                    loadingDialog?.setOnDismissListener(null)
                    loadingDialog?.dismiss()
                    loadingDialog = LoadingDialog(getActivity())
                    loadingDialog?.setOnDismissListener {
                        if (cont.isActive) {
                            cont.resume(Unit)
                        }
                    }
                    loadingDialog?.show()
                    // The day is recorded when the dialog is shown, not when it is dismissed, so a
                    // cancelled coroutine still counts as shown today.
                    ProtectStore.lastProtectDialogDay = TimeUtil.getDayIndex(System.currentTimeMillis())
                }
                AppLogger.log("申请保活权限完毕<<<<<<<<<<<<")
            }
        }

        // With the remote flag off, the method returns before the unit step, so the rate helper is
        // never reached from here.
        if (!AppSettings.remoteConfig.showUnitDialog) {
            return
        }
        AppLogger.log("开始单位弹窗>>>>>>>>>>>>")
        suspendCancellableCoroutine<Boolean> { cont ->
            if (!AppSettings.remoteConfig.showUnitDialog) {
                rateHelper?.showIfNeeded(this)
                cont.resume(true)
            } else {
                // The old picker is dismissed before reuse, and onConfirm is replaced, so only the
                // current continuation can be resumed.
                unitPickerDialog?.dismiss()
                if (unitPickerDialog == null) {
                    unitPickerDialog = UnitPickerDialog(this)
                }
                // Only a confirm resumes the flow.
                unitPickerDialog?.onConfirm = {
                    if (cont.isActive) {
                        cont.resume(true)
                    }
                }
                unitPickerDialog?.setSelectedUnit(AppSettings.unitSettings.unit)
                unitPickerDialog?.show()
                lifecycleScope.launch { }
            }
        }
        AppLogger.log("单位弹窗关闭<<<<<<<<<<<<")
    }

    /**
     * Handles three groups of results. Codes 1002 and 1003 carry a TTS voice-data check result;
     * every result is passed to loadingDialog; code 101 finishes the location-settings resolution.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val engineHolder = TtsEngineHolder.getInstance(this)

        // 1002 starts one-key repair mode, which also requires the device language to be supported
        // by the engine at engineIndex.
        if (requestCode == 1003 || requestCode == 1002) {
            // 一键修复语音
            var isOneKeyRepairVoice = false
            if (requestCode == 1002) {
                isOneKeyRepairVoice = true
            }

            val jsonObject = JSONObject()
            val voicePrefs = VoicePrefs.instance
            var isReInit: Boolean

            when (resultCode) {
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS -> {
                    val sharedPreferences = voicePrefs.getPreferences()

                    val hasCheckDefaultEngine =
                        sharedPreferences?.getBoolean("has_checked_default_engine", false)
                            ?: false

                    // Once the default engine has been checked, repair mode is switched off and
                    // any returned list is accepted.
                    if (hasCheckDefaultEngine) {
                        isOneKeyRepairVoice = false
                    }

                    // 一键修复时使用
                    var oneKeyEngineInfo: TextToSpeech.EngineInfo? = null
                    // The repair engine is taken only when engineIndex is inside the engines list;
                    // otherwise it stays null, which forces a reinit in repair mode.
                    if (isOneKeyRepairVoice
                        && TtsInitializer.getInstance().engineIndex < TtsInitializer.getInstance().engines.size
                    ) {
                        oneKeyEngineInfo = TtsInitializer.getInstance().engines[TtsInitializer.getInstance().engineIndex]
                    }

                    // 获取设备支持的语言
                    val engineList =
                        data!!.getSerializableExtra("availableVoices") as ArrayList<String?>?

                    if (engineList == null) {
                        // A missing availableVoices list counts as failure. A null data intent
                        // throws at data!! before this point.
                        isReInit = true
                    } else {
                        var languages = JSONArray()

                        val defaultLocale = resources.configuration.locale

                        var resultDefaultLanguage = false

                        // 把所有可用语言加入Json数据
                        for (language in engineList) {
                            if (language == null) {
                                continue
                            }

                            // 语言需要切割以匹配
                            val parts = language.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()

                            // Only two-part tags are matched to the device language, by display
                            // name of the first part. For example, en-US on a device set to en_GB
                            // gives English against English, so a match is found.
                            if (isOneKeyRepairVoice && parts.size == 2) {
                                val locale = Locale(parts[0])
                                if (defaultLocale != null
                                    && TextUtils.equals(defaultLocale.displayLanguage, locale.displayLanguage)
                                ) {
                                    resultDefaultLanguage = true
                                }
                            }

                            // 避免语言重复
                            var isContain = false

                            // Duplicates need the same number of parts and equal first parts, and
                            // equal second parts when there is more than one. For example, en-US
                            // and en-GB are both kept, en and en-US are both kept, and a second
                            // en-US is dropped; a three-part tag is compared on its first two
                            // parts only.
                            try {
                                for (index in 0 until languages.length()) {
                                    val existingParts = languages.getString(index).split("-")
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()

                                    if (existingParts.size == parts.size) {
                                        if (existingParts.size == 1) {
                                            if (existingParts[0] == parts[0]) {
                                                isContain = true
                                                break
                                            }
                                        } else if (existingParts.size > 1) {
                                            if (existingParts[0] == parts[0] && existingParts[1] == parts[1]) {
                                                isContain = true
                                                break
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The original string is stored, not the split parts, so the order of
                            // first appearance is kept.
                            if (!isContain) {
                                languages.put(language)
                            }
                        }

                        // In repair mode a reinit is needed when the device language is missing,
                        // the engine is unknown, or the engine is com.svox.pico. A pico engine
                        // that supports the device language is saved as a fallback before moving
                        // on.
                        if (isOneKeyRepairVoice && (!resultDefaultLanguage || oneKeyEngineInfo == null
                                    || TextUtils.equals(oneKeyEngineInfo.name, "com.svox.pico"))
                        ) {
                            if (resultDefaultLanguage && oneKeyEngineInfo != null
                                && TextUtils.equals(oneKeyEngineInfo.name, "com.svox.pico")
                            ) {
                                TtsInitializer.getInstance().hasPicoBackup = true
                                TtsInitializer.getInstance().picoLabel = oneKeyEngineInfo.label
                                TtsInitializer.getInstance().picoLanguages = languages
                            }
                            isReInit = true
                        } else {
                            isReInit = false
                        }

                        if (isReInit) {
                            // Moves to the next engine and checks it. For example, with 3 engines,
                            // index 0 becomes 1 and engines[1] is checked. At the last index the
                            // fallback branch runs, and past it nothing changes.
                            if (TtsInitializer.getInstance().engineIndex < TtsInitializer.getInstance().engines.size - 1) {
                                TtsInitializer.getInstance().engineIndex++

                                val engine =
                                    TtsInitializer.getInstance().engines[TtsInitializer.getInstance().engineIndex]
                                engineHolder.checkEngine(
                                    this,
                                    engine.name, true, true
                                )
                            } else if (TtsInitializer.getInstance().engineIndex == TtsInitializer.getInstance().engines.size - 1) {
                                // At the last engine, a saved pico fallback ends the search: its
                                // languages are used, and the engine info is renamed to pico.
                                if (TtsInitializer.getInstance().hasPicoBackup) {
                                    languages = TtsInitializer.getInstance().picoLanguages
                                    if (oneKeyEngineInfo != null) {
                                        oneKeyEngineInfo.name =
                                            "com.svox.pico"
                                        oneKeyEngineInfo.label =
                                            TtsInitializer.getInstance().picoLabel
                                    }
                                    isReInit = false
                                } else {
                                    // Without a fallback the search is reset: index 0, an empty
                                    // list, and the system default engine saved to prefs.
                                    TtsInitializer.getInstance().engineIndex = 0
                                    TtsInitializer.getInstance().engines.clear()
                                    // This instance is used only to read the installed engines and
                                    // the default engine, and is shut down right after.
                                    val tts = TextToSpeech(this, null)
                                    val engineInfos = tts.engines
                                    val defaultEngineInfo = TtsEngineHolder.findEngine(
                                        tts.defaultEngine, engineInfos
                                    )
                                    if (defaultEngineInfo != null) {
                                        val name = defaultEngineInfo.name
                                        voicePrefs.setEngineLabel(defaultEngineInfo.label)
                                        voicePrefs.setEngineName(name)
                                    }
                                    tts.shutdown()

                                    // The not-available dialog is shown once only; the prefs flag
                                    // stops it from appearing again.
                                    val notAvailablePreferences = voicePrefs.getPreferences()
                                    val isShow =
                                        notAvailablePreferences?.getBoolean("has_show_tts_not_available_dialog", false) ?: false

                                    // 只有没有保活语音了才显示弹窗
                                    if (!isShow) {
                                        TtsEngineHolder.getInstance(this).showTtsNotAvailableDialog()

                                        voicePrefs.putBoolean(
                                            voicePrefs.getPreferences(),
                                            "has_show_tts_not_available_dialog", true
                                        )
                                    }
                                }
                            }
                        }

                        // On success, voice_config holds {"result":"success","data":"[...]"},
                        // where data is the language array as a string; the repair engine becomes
                        // the saved engine.
                        if (!isReInit) {
                            try {
                                jsonObject.put("result", "success")
                                jsonObject.put("data", languages.toString())
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            if (oneKeyEngineInfo != null) {
                                val name = oneKeyEngineInfo.name
                                voicePrefs.setEngineLabel(oneKeyEngineInfo.label)
                                voicePrefs.setEngineName(name)
                            }

                            engineHolder.initEngine()

                            TtsEngineHolder.getInstance(this).isReady = true
                            engineHolder.finishCheck()

                            // Stored as a JSON string in the voice prefs.
                            voicePrefs.putString("voice_config", voicePrefs.getPreferences(), jsonObject.toString())
                        }
                    }
                }

                else -> {
                    // Any other result code stores {"result":"failed"} and forces a reinit.
                    try {
                        jsonObject.put("result", "failed")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    isReInit = true

                    voicePrefs.putString("voice_config", voicePrefs.getPreferences(), jsonObject.toString())
                }
            }

            // A reinit resets the engine and checks again only if it is not ready yet.
            if (isReInit) {
                engineHolder.resetEngine()

                if (!engineHolder.isReady) {
                    engineHolder.recheckEngine(this, true)
                }
            } else {
                engineHolder.finishCheck()
            }
        }

        // Every result, TTS or not, goes to the loading dialog marked true; onResume passes 1001
        // marked false.
        loadingDialog?.handleResult(requestCode, true)

        when (requestCode) {
            // 101 is the request code that checkLocationSettings passes to
            // startResolutionForResult, so this resumes the suspended GPS step.
            101 -> {
                onLocationSettingsResult?.invoke(resultCode == RESULT_OK)
                onLocationSettingsResult = null
                LogManager.tag("MainActivity").i("onActivityResult gps权限设置结果 ${resultCode == RESULT_OK}")
            }
        }
    }

    /**
     * The ViewModel can outlive the activity, so its tracker listener is detached first; the
     * dialogs are dismissed so they do not outlive the window.
     */
    override fun onDestroy() {
        viewModel.statusController.tracker.listener = null
        unitPickerDialog?.dismiss()
        loadingDialog?.dismiss()

        // Dropping the provider makes getCurrentLocation build a new one afterwards.
        locationProvider = null
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    /**
     * Handles request code 200 from startMove. A grant is recorded; a denial may fall back to the
     * settings dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        fun showSpecialDialog() {
            // The settings dialog appears only when the system reports that no rationale should be
            // shown.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                val notificationDialog = NotificationDialog(this)
                notificationDialog.onSettingClick = {
                    this@MainActivity.notificationDenied = true
                }
                notificationDialog.show()
            }
        }

        // Only the first grant result is read, since the request asked for a single permission.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                lifecycleScope.launch { }
                com.google.common.reflect.b_2.r("notification_success_first")
                com.google.common.reflect.b_2.q("notification", "notification_success")
            } else {
                showSpecialDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // PermissionChecker.isChecking marks a return from a permission or settings screen; it is
        // cleared first so that one resume reruns the flow only once.
        if (PermissionChecker.isChecking) {
            AppLogger.log("checkPermission:" + PermissionChecker.checkType)
            PermissionChecker.isChecking = false

            // AUTO_REQUEST_LOCATION reruns the same flow as REQUEST_LOCATION. Each coroutine moves
            // to Main before calling, so the work runs on the main thread.
            when (permissionCheck) {
                PermissionCheckEnum.START_MOVE -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            startMove(false)
                        }
                    }
                }

                PermissionCheckEnum.REQUEST_LOCATION -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            reqLocation()
                        }
                    }
                }

                PermissionCheckEnum.AUTO_REQUEST_LOCATION -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            reqLocation()
                        }
                    }
                }

                else -> {
                }
            }

            // This is cleared before the launched coroutines run, and startMove and reqLocation
            // then set their own value again.
            permissionCheck = null
        }

        // A showing loading dialog gets code 1001 with false on every resume.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.handleResult(1001, false)
        }

        mainAppBarView.post {

        }

        // Compare a fragment of the app signature with the expected value
        try {
            // Uses the same prefix-or-full comparison as the checksum in initView, here on
            // characters 1630 to 1661 of the signature string, and it runs on every resume.
            val signature = SignatureVerifier.getSignature(this).substring(1630, 1661)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "b412e4fbd6eca2e7314ee63669d22fc".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkLength = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                var index = 0
                val result: Int
                while (true) {
                    if (index > checkLength) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.onVerifyFailed()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureVerifier.onVerifyFailed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.onVerifyFailed()
        }

        AppInitializer.check(this)

        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            lifecycleScope.launch { }
        }

        // Reports success once, when notifications turned out enabled after the settings dialog
        // sent the user away, and then resets the flag.
        if (notificationDenied) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                com.google.common.reflect.b_2.r("notification_success_first")
                com.google.common.reflect.b_2.q("notification", "notification_success")
                notificationDenied = false
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Runs two steps in order, GPS on and then fine location permission, and returns true only if
     * both succeed. It clears firstCheckPermission on every call. Each step suspends until its
     * dialog, the settings resolution or the permission launcher reports back.
     */
    private suspend fun checkPermissionAndAction(): Boolean {
        SettingsStore.firstCheckPermission = false

        // A null from isGpsEnabled counts as GPS off.
        var isGpsEnabled = PermissionChecker.isGpsEnabled(this) == true
        if (isGpsEnabled) {
            viewModel.gpsState.value = 1
        } else {
            AppLogger.log("开始申请GPS权限>>>>>>>>>>>>")
            // The first time, a guide dialog comes before the settings check, and firstGpsGuide is
            // cleared so it is never shown again; later calls go straight to
            // checkLocationSettings.
            isGpsEnabled = suspendCancellableCoroutine<Boolean> { cont ->
                if (SettingsStore.firstGpsGuide) {
                    if (gpsPermissionDialog == null) {
                        val dialog = GpsPermissionDialog(this, 1)
                        dialog.setTitleText(getString(R.string.no_gps))
                        val subTitle = getString(R.string.gps_dialog_sub_title)
                        val subTitleView = dialog.subTitleView
                        subTitleView?.text = subTitle
                        subTitleView?.visibility = View.VISIBLE
                        dialog.setPositiveText(getString(R.string.turn_on))
                        dialog.setNegativeText(getString(R.string.no_thanks_1))
                        gpsPermissionDialog = dialog
                    }
                    // "No thanks" resumes false; "turn on" waits on whichever answer arrives
                    // first, the direct callback or onActivityResult 101, and the isActive guard
                    // drops the other one.
                    gpsPermissionDialog?.onAction = { isConfirmed ->
                        if (isConfirmed) {
                            onLocationSettingsResult = { settingsSuccess ->
                                if (cont.isActive) {
                                    cont.resume(settingsSuccess)
                                }
                            }
                            // When no resolution screen is needed, the callback answers directly
                            // and clears the pending activity-result hook.
                            checkLocationSettings(this) { isEnabled ->
                                onLocationSettingsResult = null
                                if (cont.isActive) {
                                    cont.resume(isEnabled)
                                }
                            }
                        } else if (cont.isActive) {
                            cont.resume(false)
                        }
                    }
                    // The flag is cleared before showing, so the guide appears once even if this
                    // coroutine is cancelled.
                    SettingsStore.firstGpsGuide = false
                    gpsPermissionDialog?.show()
                } else {
                    // Same two result paths as above, without the guide dialog.
                    onLocationSettingsResult = { settingsSuccess ->
                        if (cont.isActive) {
                            cont.resume(settingsSuccess)
                        }
                    }
                    checkLocationSettings(this) { isEnabled ->
                        onLocationSettingsResult = null
                        if (cont.isActive) {
                            cont.resume(isEnabled)
                        }
                    }
                }
            }
            AppLogger.log("申请GPS权限完毕<<<<<<<<<<<<: $isGpsEnabled")
            if (isGpsEnabled) {
                // gpsState becomes 1 only after success and the delay; a refusal leaves it
                // unchanged.
                delay(500)
                viewModel.gpsState.value = 1
                com.google.common.reflect.b_2.r("gps_success_first")
                com.google.common.reflect.b_2.q("gps", "gps_succes")
            }
        }

        // Only fine location is tested, matching the launcher callback.
        var isLocationGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // isLocationFlowRunning covers only this step, and it is reset after the suspension,
        // whatever the answer.
        if (!isLocationGranted) {
            isLocationFlowRunning = true
            AppLogger.log("开始申请定位权限>>>>>>>>>>>>")
            isLocationGranted = suspendCancellableCoroutine<Boolean> { cont ->
                val onResult: (Boolean) -> Unit = { isGranted ->
                    if (cont.isActive) {
                        cont.resume(isGranted)
                    }
                }

                // The first time, a guide dialog explains the request, and "later" resolves false;
                // after that the system prompt is launched directly.
                if (SettingsStore.firstLocationGuide) {
                    LogManager.tag("MainActivity").i("第一次显示位置引导弹窗")
                    if (locationDialog == null) {
                        val dialog = GpsPermissionDialog(this, 0)
                        dialog.setTitleText(getString(R.string.location_permission))
                        dialog.setPositiveText(getString(R.string.grant_now))
                        dialog.setNegativeText(getString(R.string.later))
                        locationDialog = dialog
                    }
                    val subString = resources.getString(R.string.location_permission)
                    val content = resources.getString(R.string.speedometer_permission_1, subString)
                    locationDialog?.setContentText(content, subString)
                    locationDialog?.onAction = { isConfirmed ->
                        if (isConfirmed) {
                            onLocationPermissionResult = { isGranted -> onResult(isGranted) }
                            locationPermissionRequest.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            )
                        } else {
                            onResult(false)
                        }
                    }
                    SettingsStore.firstLocationGuide = false
                    // The dialog is shown only if it is not already showing, so a repeated call
                    // does not stack windows.
                    if (locationDialog?.isShowing != true) {
                        locationDialog?.show()
                    }
                } else {
                    // Direct request: the system may return a denial at once without showing
                    // anything, and the launcher callback still resumes the suspension.
                    LogManager.tag("MainActivity").i("非第一次 直接位置请求")
                    onLocationPermissionResult = { isGranted -> onResult(isGranted) }
                    lastLocationRequestTime = System.currentTimeMillis()
                    locationPermissionRequest.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                    locationRequested = true
                }
            }
            AppLogger.log("申请定位权限完毕<<<<<<<<<<<<: $isLocationGranted")
            // Reset here so that startMove and reqLocation accept calls again.
            isLocationFlowRunning = false
            if (isLocationGranted) {
                com.google.common.reflect.b_2.r("location_success_first")
                com.google.common.reflect.b_2.q("location", "location_success")
            }
        }

        mainTabLayout.post {
        }

        // GPS off with the permission granted still gives false, so callers skip the location
        // work.
        return isGpsEnabled && isLocationGranted
    }

    //设备GPS状态监测
    private fun checkLocationSettings(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        val client = googleApiClient
        if (client != null) {
            val locationRequest = LocationRequest.a0()
            locationRequest.d0(LocationRequest.PRIORITY_HIGH_ACCURACY)
            locationRequest.c0(1000L * 30)
            locationRequest.b0(1000L * 5)
            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(locationRequest)
            val result =
                LocationServices.SettingsApi.checkLocationSettings(client, builder.build())
            result.setResultCallback { locationSettingsResult ->
                val status = locationSettingsResult.status
                // A SendIntentException while starting the resolution reports false; any other
                // status reports its isSuccess.
                if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        status.startResolutionForResult(activity, 101)
                    } catch (e: IntentSender.SendIntentException) {
                        callback.invoke(false)
                    }
                } else {
                    callback.invoke(status.isSuccess)
                }
            }

        } else {
            // Without a client, the answer is false at once.
            callback.invoke(false)
        }
    }
}
