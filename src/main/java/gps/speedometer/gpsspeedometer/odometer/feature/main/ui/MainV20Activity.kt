/*
 * The main screen activity: it hosts a tab pager of dashboard fragments under an app bar and
 * drives the location, permission, text-to-speech and notification prompts shown over it.
 * setupViews wires the views, a Google API client, a TTS engine check, two permission launchers
 * and a set of lifecycle-scoped observer coroutines. checkLocationPermission is the shared suspend
 * gate for updateLocationService and startLocationFlow. It suspends first on the GPS dialog and
 * then on the permission prompt, and it returns (service enabled, permission granted).
 * pendingAction records which flow onResume reruns after the user comes back from the location
 * settings, and permissionPending stops a second flow from starting while a permission answer is
 * outstanding. onActivityResult walks TTS voice-data check results, and showStartupDialogs chains
 * its prompts one after another.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import app.location2.LocationRepository
import gps.speedometer.gpsspeedometer.odometer.feature.main.manager.UserGuideManager
import activitytasks.ActivityTask
import adapter.MainFragmentAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import android.location.Location
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.viewpager.widget.ViewPager
import clickactions.ClickAction
import com.google.android.gms.common.api.GoogleApiClient
import config.AppConfig
import consent.ConsentDialog
import delayedtasks.DelayedStartTask
import dialogresults.DialogResultCallback
import dialogs.DialogAction
import app.ui.handlers.MainBaseActivity
import app.support.SpeedUtils
import app.support.openNotificationSettings
import app.util.OrientationState
import com.google.android.gms.location.LocationServices
import gps.speedometer.gpsspeedometer.odometer.activity.ActivityFlagCallback
import gps.speedometer.gpsspeedometer.odometer.activity.BridgeActivity
import gps.speedometer.gpsspeedometer.odometer.activity.DelayedFalseCoroutine
import gps.speedometer.gpsspeedometer.odometer.activity.DelayedTrueCoroutine
import gps.speedometer.gpsspeedometer.odometer.activity.DelayedTrueRetryCoroutine
import gps.speedometer.gpsspeedometer.odometer.activity.EnableFlagCoroutine
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import gps.speedometer.gpsspeedometer.odometer.activity.MirrorActivity
import gps.speedometer.gpsspeedometer.odometer.activity.MoveToLocationCoroutine
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity
import helper.AppFlags
import mainui.NotificationAllowCallback
import session.data.GpsCountModel
import viewmodel.MainViewModel
import androidx.activity.viewModels
import dialogs.DismissResumeListener
import dialogs.LocationDialog
import dialogs.NotificationPermissionDialog
import dialogs.NotificationSettingsDialog
import dialogs.PromptDialog
import dialogs.TtsDialog
import events.EventCoroutine
import app.main.lifecycle.MainEventHandler
import feature.FeatureToggles
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import gps.speedometer.gpsspeedometer.odometer.map.service.NotificationBarService
import gps.speedometer.gpsspeedometer.odometer.view.GpaStatusView
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import gps.speedometer.gpsspeedometer.odometer.feature.main.view.MainTabLayout
import gps.speedometer.gpsspeedometer.odometer.feature.main.view.RestrictedViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import locating.LocationHelper
import locationcheck.ActivityResultHandler
import locationcheck.LocationSettings
import mainui.ApiConnectionCallbacks
import mainui.ApiConnectionFailedListener
import mainui.ContinuationResumeCallback
import mainui.NotificationDismissCallback
import mainui.ObserveGpsStatusCoroutine
import mainui.ObserveLocationStateCoroutine
import mainui.ObserveNotificationCoroutine
import mainui.ObservePermissionCoroutine
import mainui.ObserveStartupCoroutine
import mainui.ObserveTabStateCoroutine
import mainui.PermissionCallbackAdapter
import mainui.ResumeLocationCoroutine
import mainui.ResumeSettingsCoroutine
import mainui.ResumeStartupCoroutine
import mainui.StartupCheckCoroutine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import dashboard.fragment.BaseDashBoardFragment
import permissionresult.PermissionResultHandler
import prefs.AppPrefs
import prefs.DailyPrefs
import app.tts.TtsInitializer
import speed.alert.SpeedWarnAnimationObserver
import timeutil.TimeUtils
import app.tts.EngineState as EngineCheckState
import app.tts.TtsDialogListener
import app.tts.TtsManager
import app.tts.TtsNotHearDialog
import app.tts.TtsPreferences as TtsPrefs
import uitasks.AppBarTask
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.resume

class MainV20Activity : MainBaseActivity() {
    /**
     * Activity-scoped view model; viewModel below is only a second name for this same instance.
     */
    val mainViewModel: MainViewModel by viewModels()
    val viewModel: MainViewModel get() = mainViewModel
    /**
     * Built at field initialisation, before onCreate; startLocationFlow shows it once both
     * location checks pass.
     */
    val userGuideManager = UserGuideManager(this)

    /**
     * The view fields stay null until setupViews assigns them, so the non-null accessors further
     * down throw if they are read earlier.
     */
    var appBarView: MainAppBarView? = null
    var viewPager: RestrictedViewPager? = null
    var pagerAdapter: MainFragmentAdapter? = null

    var gpsStatusView: GpaStatusView? = null

    var tabLayout: MainTabLayout? = null

    /**
     * Built and connected in setupViews and disconnected in onDestroy.
     */
    var googleApiClient: GoogleApiClient? = null

    // permission launcher (new API)
    var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    // callback invoked when permission arrives
    var permissionCallback: ((Boolean) -> Unit)? = null

    // ===== Location State Tracking =====

    val startupFlow = MutableStateFlow<Boolean?>(null)
    /**
     * When set, the next onResume reports whether notifications are now enabled through
     * permissionCallback and then clears the flag.
     */
    var pendingLocationRefresh = false
    /**
     * Consumed by onResume, which clears it and passes the current GPS state to
     * pendingReturnCallback.
     */
    var locationRequested = false
    /**
     * Invoked with the RESULT_OK test for request 101 in onActivityResult and cleared there; the
     * onResume path invokes it without clearing it.
     */
    var pendingReturnCallback: ((Boolean) -> Unit)? = null
    /**
     * Set by readIntentPage for page 3 and consumed once by setupViews on a fresh start.
     */
    var openLocationOnStart = false
    /**
     * True while checkLocationPermission waits for a permission answer; updateLocationService and
     * startLocationFlow return at once while it is set, so the prompts do not stack.
     */
    var permissionPending = false

    /** Asks for the location permission and a fix for app/main/lifecycle/LocationEnabledJob. */
    val locationRequestManager by lazy { location.request.LocationRequestManager() }
    /**
     * Set together with permissionRequestTime when checkLocationPermission launches the system
     * permission request.
     */
    var permissionRequested = false
    var permissionRequestTime: Long = 0
    /**
     * Holds the adapter around the continuation callback of the pending system permission request.
     */
    var locationPermissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Built on the first rationale prompt and reused afterwards; its content and result callback
     * are reset on each use.
     */
    var locationPermissionDialog: PromptDialog? = null

    var notifyShown = false

    /**
     * -1 means no page was requested; readIntentPage fills it, and setupViews selects it only when
     * it is 0, 1 or 2.
     */
    var startPage = -1

    var locationHelper: LocationHelper? = null
    var consentDialog: ConsentDialog? = null
    var locationDialog: LocationDialog? = null
    /**
     * Created lazily by checkLocationPermission and reused across the re-show loop and later
     * calls.
     */
    var gpsDialog: PromptDialog? = null
    var tipDialog: PromptDialog? = null
    var ttsDialog: TtsDialog? = null

    // action to run in onResume after returning from the location settings (0 = none)
    var pendingAction = 0

    /**
     * onNotify cancels this job before it handles each event; only the location case stores a new
     * job here.
     */
    var notifyJob: Job? = null

    /**
     * The helper is created once from the application context and reused until onDestroy drops it;
     * the result comes from LocationHelper.fetch and can be null.
     */
    suspend fun fetchLocation(context: Context): Location? {
        if (locationHelper == null) {
            locationHelper = LocationHelper(context.applicationContext)
        }
        return locationHelper?.fetch()
    }

    /**
     * The startup check runs in lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    fun launchStartupTask() {
        lifecycleScope.launch(block = StartupCheckCoroutine(this))
    }

    /** The main screen's app bar, pager and tabs under the names the lifecycle jobs use. */
    val mainAppBarView: MainAppBarView get() = appBarView!!
    /**
     * Like mainAppBarView, each of these throws if it is read before setupViews has assigned the
     * view.
     */
    val viewpager: RestrictedViewPager get() = viewPager!!
    val mainTabLayout: MainTabLayout get() = tabLayout!!
    /**
     * Looked up with findViewById on every read rather than cached.
     */
    val bannerAdLayout: android.view.ViewGroup get() = findViewById(R.id.bannerAdLayout)!!
    val adDivider: View get() = findViewById(R.id.adDivider)!!
    /** The page lock RestrictionStateJob sets while navigation is idle. */
    val tabRestrictionManager by lazy { maindialog.MainActivityHost(this) }

    /** The context the location helper reads from. */
    fun locationClient(): Context = applicationContext

    /** Opening on the location page (def_page 3): run the location checks once resumed. */
    fun updateFlag(openLocation: Boolean) {
        // updateLocationService itself returns early while a permission answer is pending.
        if (openLocation) updateLocationService()
    }

    /** New satellite counts: the weak-GPS banner of a running trip follows them. */
    fun onGpsStatusUpdated(status: GpsCountModel) {
        updateWeakSignalBanner(status)
    }

    /**
     * Companion state is process-wide, so selectedIndex keeps its value while the activity is
     * recreated but not across a new process.
     */
    companion object {
        /** Page shown when the main screen is opened without a def_page extra. */
        const val defaultPage = 0

        /** The page last selected, kept across the activity's recreation. */
        @JvmField
        var selectedIndex = 0

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MainV20Activity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Static forwarders so that Java callers and the coroutine classes can reach the instance
         * methods.
         */
        @JvmStatic
        fun launchStartupTask(activity: MainV20Activity) = activity.launchStartupTask()

        @JvmStatic
        suspend fun fetchLocation(activity: MainV20Activity, context: Context): Location? = activity.fetchLocation(context)
    }

    /**
     * Returns (location service on, fine location granted). The permission step runs only when the
     * service is on, so an answer of "no thanks" on the GPS dialog returns (false, current grant)
     * without prompting for the permission.
     */
    suspend fun checkLocationPermission(): Pair<Boolean, Boolean> {
        // A null answer from LocationSettings counts as disabled.
        var serviceEnabled = LocationSettings.isLocationEnabled(this) == true
        if (serviceEnabled) {
            viewModel.locationState.value = 1
        } else {
            var answer: Pair<Boolean, Boolean>
            // show the GPS dialog again while neither answer is set
            do {
                // Each pass suspends until DialogResultCallback resumes with a pair. For example,
                // (false, false) shows the dialog again, while (false, true) leaves the loop with
                // the service still off.
                answer = suspendCancellableCoroutine<Pair<Boolean, Boolean>> { cont ->
                    if (gpsDialog == null) {
                        val dialog = PromptDialog(this, 1)
                        val title = getString(R.string.no_gps)
                        val titleView = dialog.titleView
                        titleView?.text = title
                        titleView?.visibility = View.VISIBLE
                        val content = getString(R.string.gps_dialog_sub_title)
                        val contentView = dialog.contentView
                        contentView?.text = content
                        contentView?.visibility = View.VISIBLE
                        val positive = getString(R.string.turn_on)
                        val positiveView = dialog.positiveView
                        positiveView?.text = positive
                        positiveView?.visibility = View.VISIBLE
                        val negative = getString(R.string.no_thanks_1)
                        val negativeView = dialog.negativeView
                        negativeView?.text = negative
                        negativeView?.visibility = View.VISIBLE
                        gpsDialog = dialog
                    }
                    gpsDialog?.onResult = DialogResultCallback(this, this, cont, 7)
                    // Cleared on every show of the GPS dialog.
                    AppPrefs.gpsDialogFirstShow = false
                    gpsDialog?.show()
                }
            } while (!answer.first && !answer.second)
            serviceEnabled = answer.first
            if (serviceEnabled) {
                // After the user turns location on, the method waits 500 ms before it sets
                // locationState, and continues to the permission check.
                delay(500L)
                viewModel.locationState.value = 1
            }
        }
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Only the fine permission is tested
        // here, although the request below asks for both fine and coarse.
        var permissionGranted = ContextCompat.checkSelfPermission(
            this,
            "android.permission.ACCESS_FINE_LOCATION"
        ) == 0
        if (serviceEnabled && !permissionGranted) {
            // The flag spans the whole suspension and is cleared once the continuation resumes
            // with the grant result.
            permissionPending = true
            permissionGranted = suspendCancellableCoroutine<Boolean> { cont ->
                val callback = ContinuationResumeCallback(this, cont)
                // The custom rationale dialog appears the first time only, because the preference
                // is cleared right after it is set up; later calls go straight to the system
                // request.
                if (AppPrefs.showPermissionRationale) {
                    if (locationPermissionDialog == null) {
                        val dialog = PromptDialog(this, 0)
                        val title = getString(R.string.location_permission)
                        val titleView = dialog.titleView
                        titleView?.text = title
                        titleView?.visibility = View.VISIBLE
                        val positive = getString(R.string.grant_now)
                        val positiveView = dialog.positiveView
                        positiveView?.text = positive
                        positiveView?.visibility = View.VISIBLE
                        val negative = getString(R.string.later)
                        val negativeView = dialog.negativeView
                        negativeView?.text = negative
                        negativeView?.visibility = View.VISIBLE
                        locationPermissionDialog = dialog
                    }
                    val permissionName = resources.getString(R.string.location_permission)
                    val content = resources.getString(R.string.speedometer_permission_1, permissionName)
                    // The permission name is passed separately so that the dialog can highlight it
                    // inside the formatted sentence.
                    locationPermissionDialog?.setHighlightedContent(content, permissionName)
                    locationPermissionDialog?.onResult = ClickAction(28, this, callback)
                    AppPrefs.showPermissionRationale = false
                    val dialog = locationPermissionDialog
                    // A dialog that is already on screen is not shown a second time.
                    if (dialog == null || !dialog.isShowing) {
                        locationPermissionDialog?.show()
                    }
                } else {
                    // permissionLauncher is registered in setupViews, so this branch needs
                    // setupViews to have run; the !! throws otherwise.
                    locationPermissionCallback = PermissionCallbackAdapter(callback, 0)
                    permissionRequestTime = System.currentTimeMillis()
                    permissionLauncher!!.launch(
                        arrayOf(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                        )
                    )
                    permissionRequested = true
                }
            }
            permissionPending = false
        }
        // Posted to the tab layout's message queue, so it runs after the current UI work whatever
        // the user answered.
        tabLayout!!.post(ActivityTask(this, 10))
        return Pair(serviceEnabled, permissionGranted)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * BridgeActivity.pendingPage takes priority over the def_page extra and is cleared once read.
     * For example, a pending 2 gives startPage 2, and an extra of 3 sets openLocationOnStart and
     * stores 3, which setupViews does not select as a tab.
     */
    override fun readIntentPage() {
        var intExtra = BridgeActivity.pendingPage
        if (intExtra != null) {
            BridgeActivity.pendingPage = null
        } else {
            intExtra = getIntent().getIntExtra("def_page", -1)
        }
        if (intExtra == 3) {
            openLocationOnStart = true
        }
        startPage = intExtra
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // The client is built with the LocationServices API and connects at once; its connection
        // callbacks are the two adapters passed here.
        val builder = GoogleApiClient.Builder(applicationContext)
        builder.addApi(LocationServices.API)
        builder.addConnectionCallbacks(ApiConnectionCallbacks(this, 1))
        builder.addOnConnectionFailedListener(ApiConnectionFailedListener(this, 0))
        this.googleApiClient = builder.build()
        this.googleApiClient!!.connect()

        this.appBarView = (findViewById<View>(R.id.mainAppBarView) as MainAppBarView)
        this.appBarView!!.setOnMainAppBarItemClickListener(object : MainAppBarView.OnMainAppBarItemClickListener {
            override fun onLogoClick() {
            }

            override fun onHistoryClick() {
                val activity = hostActivity
                activity.startActivity(
                    Intent(
                        activity,
                        HistoryTabListActivity::class.java
                    )
                )
            }

            // Orientation 0 is landscape and 1 is portrait. Landscape switches to portrait, and
            // any other value, including unspecified, switches to landscape; the status bar is
            // shown only in portrait.
            override fun onRotateClick() {
                val activity = hostActivity
                val requestedOrientation = activity.requestedOrientation
                var i = 0
                if (requestedOrientation == 0) {
                    i = 1
                }
                // Set before the orientation change recreates the activity; the recreated
                // activity's setupViews clears it again.
                AppFlags.switchingOrientation = true
                activity.requestedOrientation = i
                // Stored so that setupViews can reapply the choice after the recreation.
                OrientationState.orientation = i
                SpeedUtils.setStatusBarVisible(activity, i != 0)
            }

            override fun onSettingsClick() {
                openSettings(false)
            }

            override fun onMirrorClick() {
                val activity = hostActivity
                activity.startActivity(
                    Intent(
                        activity,
                        MirrorActivity::class.java
                    )
                )
            }

            // The crown (shown only to users without a purchase) opens the main paywall.
            override fun onIapClick() {
                val activity = hostActivity
                activity.startActivity(Intent(activity, IapTest119Activity::class.java))
            }
        })
        this.gpsStatusView = findViewById<GpaStatusView>(R.id.gpsStatusView)
        this.viewPager = (findViewById<View?>(R.id.viewPager) as RestrictedViewPager?)
        this.tabLayout = (findViewById<View?>(R.id.mainTabLayout) as MainTabLayout?)
        this.pagerAdapter =
            MainFragmentAdapter(this, supportFragmentManager)
        this.viewPager!!.setAdapter(this.pagerAdapter)
        // Keeps up to two pages on each side of the current one alive, so their fragments survive
        // tab switches.
        this.viewPager!!.setOffscreenPageLimit(2)
        this.viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // The page index goes to the companion, the gauge flag is true only on page 0, and the
            // ads are refreshed for each page change.
            override fun onPageSelected(position: Int) {
                selectedIndex = position
                AppFlags.gaugeVisible = position == 0
                refreshAds()
            }
        })

        this.tabLayout!!.setupWithViewPager(
            this.viewPager!!
        )
        refreshAds()
        // The pages of a recreation after a rotation skipped their resume pass; later ones do not.
        AppFlags.switchingOrientation = false
        // Reapplies the orientation the user last picked, since a new activity instance starts
        // with the manifest default.
        if (hostActivity.requestedOrientation != OrientationState.orientation) {
            hostActivity.requestedOrientation = OrientationState.orientation
        }
        // Landscape hides the status bar, which matches the rotate button.
        if (hostActivity.requestedOrientation == 0) {
            SpeedUtils.setStatusBarVisible(this, false)
        }
        // Any exception from the TTS setup is swallowed, so a broken engine does not stop the rest
        // of setupViews.
        try {
            TtsInitializer.checkDefaultEngine(applicationContext)
            TtsManager.getInstance(hostActivity).attach(hostActivity)
            val ttsManager = TtsManager.getInstance(hostActivity)
            val activity = hostActivity
            val ttsPrefs = TtsPrefs
            val preferences = ttsPrefs.prefs()
            val voiceConfig = preferences?.getString("voice_config", "")
            // A missing preference file or an empty voice_config starts the engine check with the
            // saved engine name.
            if (TextUtils.isEmpty(voiceConfig ?: "")) {
                ttsManager.checkEngine(activity, ttsPrefs.getEngineName(), true, true)
            }
        } catch (e: Exception) {
        }

        SpeedWarnAnimationObserver(this)
        val mainViewModel = viewModel
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why both launchers are registered during setup and not on demand.
        val launcherHolder = mainViewModel.permissionRequester!!.launcherHolder
        launcherHolder.launcher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultHandler(launcherHolder)
        )
        // Each event builds a new MainEventHandler for its key and arguments and runs it.
        mainViewModel.eventHandler = { key, args -> MainEventHandler(key, this, args).invoke() }

        // Only on a fresh start and not on recreation. eventHandler was assigned just above, so
        // DialogAction runs here, and the launch time is recorded.
        if (savedInstanceState == null) {
            if (viewModel.eventHandler != null) {
                DialogAction(this, 6).invoke(false)
            }
            AppPrefs.lastLaunchTime = System.currentTimeMillis()
        }
        startupFlow.value = true

        // All observers run in lifecycleScope and are cancelled together when the activity is
        // destroyed.
        lifecycleScope.launch(block = ObserveLocationStateCoroutine(this))
        lifecycleScope.launch(block = ObserveGpsStatusCoroutine(this))
        lifecycleScope.launch(block = ObserveStartupCoroutine(this))
        lifecycleScope.launch(block = ObserveTabStateCoroutine(this))

        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ActivityResultHandler(this, 10)
        )

        lifecycleScope.launch(block = ObservePermissionCoroutine(this))
        lifecycleScope.launch(block = ObserveNotificationCoroutine(this))
        // A location request asked for elsewhere (AppSettings.locationEnabledFlow) runs here.
        lifecycleScope.launch { app.main.lifecycle.LocationEnabledJob(this@MainV20Activity).start() }

        // Page 3 is the location request, handled by openLocationOnStart below; -1 leaves the
        // pager on its first page.
        if (startPage >= 0 && startPage < 3) {
            this.viewPager!!.setCurrentItem(startPage, false)
        }
        // This runs once on a fresh start only: it waits 100 ms and then runs ActivityFlagCallback
        // when the lifecycle is at least RESUMED.
        if (savedInstanceState == null && openLocationOnStart) {
            openLocationOnStart = false
            lifecycleScope.launch {
                delay(100)
                lifecycle.withResumed(ActivityFlagCallback(this@MainV20Activity))
            }
        }
        // The delayed task is posted only when notifications are already enabled, and it runs 1000
        // ms later on the app bar's queue.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            appBarView!!.postDelayed(DelayedStartTask(1, 1, this), 1000)
        }
    }

    /**
     * Each call cancels the previous notify job first. "notify_log" is handled only while the
     * consent dialog is absent or not attached to a parent. Its first argument must be an Int: 0
     * to 2 opens NotifyPageCoroutine for that page, 3 starts and stores NotifyLocationCoroutine,
     * and any other value does nothing.
     */
    override fun onNotify(key: String?, vararg objArr: Any?) {
        AppConfig.execute {
            notifyJob?.cancel()
            notifyJob = null

            when (key) {
                "notify_log" -> {
                    val binding = consentDialog
                    val parent = binding?.binding?.root?.parent
                    if (binding == null || parent == null) {
                        val intValue = objArr[0] as Int
                        if (intValue in 0..2) {
                            lifecycleScope.launch(block = NotifyPageCoroutine(this, intValue))
                        } else if (intValue == 3) {
                            notifyJob = lifecycleScope.launch(block = NotifyLocationCoroutine(this))
                        }
                    }
                }
            }
        }
    }

    /**
     * The only event key this activity subscribes to, which matches the single branch in onNotify.
     */
    override fun getSubscribedKeys(): Array<out String?>? {
        return arrayOf(
            "notify_log"
        )
    }

    // ===== Activity Result (TTS) =====
    protected override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The base handling runs first, and then the TTS check, the TTS dialog and request 101 are
        // each given the result in turn.
        super.onActivityResult(requestCode, resultCode, data)

        val ttsManager = TtsManager.getInstance(this)
        var success = false

        // result of the TTS voice data check
        if (requestCode == 1003 || requestCode == 1002) {

            // In switch mode (request 1002) the result is judged against the engine at
            // EngineCheckState.index. Switch mode is turned off when has_checked_default_engine is
            // set.
            var switchMode = requestCode == 1002
            val ttsConfig = JSONObject()
            val ttsPrefs = TtsPrefs
            // A result of 1 is TextToSpeech.Engine.CHECK_VOICE_DATA_PASS; any other code is saved
            // as a failed check.
            if (resultCode == 1) {
                val pref = ttsPrefs.prefs()

                val firstLaunch =
                    pref?.getBoolean("has_checked_default_engine", false) == true
                if (firstLaunch) {
                    switchMode = false
                }

                val engineService = EngineCheckState.getInstance()
                // This is null when switch mode is off or the index is past the end of the engine
                // list.
                val defaultVoices = if (switchMode &&
                    engineService.index < engineService.engines.size
                ) {
                    engineService.engines[engineService.index]
                } else null

                // On a pass the intent must be non-null, because data!! throws otherwise.
                val availableVoices =
                    data!!.getSerializableExtra(
                        "availableVoices"
                    ) as ArrayList<String?>?

                if (availableVoices != null) {
                    var jsonArray = JSONArray()
                    val sysLang = resources.configuration.locale
                    var localeMatched = false

                    for (voiceKey in availableVoices) {
                        if (voiceKey == null) {
                            continue
                        }

                        // The key is split on "-" with trailing empty parts dropped: "en-US" gives
                        // [en, US], and "en" or "en-" gives [en].
                        val parts = voiceKey.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        // Only two-part keys are compared, by display language. For example,
                        // "de-DE" on a German system locale sets localeMatched.
                        if (switchMode && parts.size == 2) {
                            val lang = Locale(parts[0])

                            if (sysLang != null && TextUtils.equals(sysLang.displayLanguage, lang.displayLanguage)) {
                                localeMatched = true
                            }
                        }

                        var exists = false

                        try {
                            // Deduplicates keys: an entry with the same number of parts and the
                            // same first part (and second, when there are more parts) counts as
                            // present. "en-US" is kept once, while "en-GB" is added beside it.
                            for (i in 0 until jsonArray.length()) {
                                val saved = jsonArray.getString(i).split("-".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                                if (saved.size == parts.size && (if (saved.size == 1) saved[0] == parts[0]
                                    else saved.size > 1 && saved[0] == parts[0] && saved[1] == parts[1])
                                ) {
                                    exists = true
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (!exists) {
                            jsonArray.put(voiceKey)
                        }
                    }

                    // In switch mode the engine is rejected when no voice matches the locale,
                    // there is no current engine, or the engine is com.svox.pico. A matching pico
                    // engine is remembered as a fallback, but it still fails this round.
                    if (switchMode && (!localeMatched || defaultVoices == null ||
                                TextUtils.equals(defaultVoices.name, "com.svox.pico"))
                    ) {
                        if (localeMatched && defaultVoices != null &&
                            TextUtils.equals(defaultVoices.name, "com.svox.pico")
                        ) {
                            engineService.picoAvailable = true
                            engineService.picoLabel = defaultVoices.label
                            engineService.picoVoices = jsonArray
                        }
                        success = false
                    } else {
                        // Outside switch mode any passed check succeeds, with the deduplicated
                        // list as its data.
                        success = true
                    }

                    if (!success) {
                        // When more engines remain, the manager is asked to check the next one;
                        // this result stays a failure.
                        if (engineService.index < engineService.engines.size - 1) {
                            engineService.index++
                            ttsManager.checkEngine(
                                this,
                                engineService.engines[engineService.index].name,
                                true,
                                true
                            )
                        } else if (engineService.index == engineService.engines.size - 1) {
                            // At the last engine the remembered pico voices and label are used, if
                            // any were recorded.
                            if (engineService.picoAvailable) {
                                jsonArray = engineService.picoVoices as JSONArray
                                if (defaultVoices != null) {
                                    defaultVoices.name = "com.svox.pico"
                                    defaultVoices.label = engineService.picoLabel
                                }
                                success = true
                            } else {
                                // With no pico fallback, the engine list is reset, the system
                                // default engine is saved as the chosen engine, and the not-hear
                                // dialog is offered once, guarded by a preference flag.
                                engineService.index = 0
                                engineService.engines.clear()
                                // The TextToSpeech instance is created only to read the engine
                                // list and the default engine, and it is shut down right after.
                                val speech = TextToSpeech(this, null)
                                val engines = speech.engines
                                val defaultEngine = TtsManager.findEngine(speech.defaultEngine, engines)
                                if (defaultEngine != null) {
                                    val name = defaultEngine.name
                                    ttsPrefs.setEngineLabel(defaultEngine.label)
                                    ttsPrefs.setEngineName(name)
                                }
                                speech.shutdown()
                                val notAvailablePref = ttsPrefs.prefs()
                                // Missing preferences count as the dialog not yet shown.
                                if (notAvailablePref?.let {
                                        !it.getBoolean("has_show_tts_not_available_dialog", false)
                                    } ?: true
                                ) {
                                    val manager = TtsManager.getInstance(this)
                                    try {
                                        val dialog = TtsNotHearDialog()
                                        dialog.onPositive = TtsDialogListener(manager, 0)
                                        dialog.onNegative = TtsDialogListener(manager, 1)
                                        val activity = manager.currentActivity()
                                        if (activity is AppCompatActivity) {
                                            dialog.show(activity.supportFragmentManager, "TTSLibNotHearDialog")
                                        }
                                    } catch (e: Exception) {
                                    }
                                    ttsPrefs.putBoolean(ttsPrefs.prefs(), "has_show_tts_not_available_dialog", true)
                                }
                            }
                        }
                    }

                    // On success, voice_config stores JSON like
                    // {"result":"success","data":"[\"en-US\"]"}. It is the key setupViews checks,
                    // so later launches skip the engine check.
                    if (success) {
                        try {
                            ttsConfig.put("result", "success")
                            ttsConfig.put("data", jsonArray.toString())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        if (defaultVoices != null) {
                            val name = defaultVoices.name
                            ttsPrefs.setEngineLabel(defaultVoices.label)
                            ttsPrefs.setEngineName(name)
                        }
                        ttsManager.clearPendingCheck()
                        TtsManager.getInstance(this).voiceConfigured = true
                        val ttsStr = ttsConfig.toString()
                        ttsPrefs.putString("voice_config", ttsPrefs.prefs(), ttsStr)
                    }
                }
            } else {
                try {
                    ttsConfig.put("result", "failed")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                success = false

                val ttsStr = ttsConfig.toString()

                // A failed check is saved too, as {"result":"failed"}. The preference is no longer
                // empty, so setupViews will not start the check again.
                ttsPrefs.putString("voice_config", ttsPrefs.prefs(), ttsStr)
            }

            // A failure is reported to the manager, which retries only while no voice has been
            // configured yet.
            if (!success) {
                ttsManager.onCheckFailed()
                if (!ttsManager.voiceConfigured) {
                    ttsManager.retryCheck(this, true)
                }
            } else {
                ttsManager.onCheckFinished()
            }
        }

        // The TTS dialog gets every request code and decides for itself which ones apply.
        ttsDialog?.handleResult(requestCode)

        when (requestCode) {

            // Request 101 reports RESULT_OK to the waiting callback once and then drops the
            // callback.
            101 -> {

                pendingReturnCallback?.invoke(resultCode == Activity.RESULT_OK)
                pendingReturnCallback = null
            }
        }
    }

    /**
     * Returning from the location settings reruns the flow that sent the user there, based on
     * pendingAction: 1 is set by startLocationFlow and 3 by updateLocationService. The flow runs
     * on the IO dispatcher, and pendingAction is reset to 0, so each return reruns it once.
     */
    override fun onResume() {
        super.onResume()
        if (LocationSettings.returnedFromSettings) {
            LocationSettings.returnedFromSettings = false
            when (pendingAction) {
                1 -> lifecycleScope.launch(Dispatchers.IO, block = ResumeStartupCoroutine(this))

                3 -> lifecycleScope.launch(Dispatchers.IO, block = ResumeLocationCoroutine(this))

                4 -> lifecycleScope.launch(Dispatchers.IO, block = ResumeSettingsCoroutine(this))
            }

            pendingAction = 0
        }

        // A TTS dialog still on screen is told that the activity resumed.
        val dialog = ttsDialog
        if (dialog != null && dialog.isShowing) {
            ttsDialog?.handleResult(TtsDialog.REQUEST_RESUME)
        }

        appBarView!!.post(AppBarTask(2))
        // Disabled notifications start DelayedFalseCoroutine on every resume.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            lifecycleScope.launch(block = DelayedFalseCoroutine())
        }

        // Reports the notification state to whichever flow set pendingLocationRefresh before
        // leaving, then clears the flag.
        if (pendingLocationRefresh) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                permissionCallback?.invoke(true)
            } else {
                permissionCallback?.invoke(false)
            }
            pendingLocationRefresh = false
        }
        if (locationRequested) {
            locationRequested = false
            pendingReturnCallback?.invoke(LocationSettings.isGpsEnabled(this))
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun handleBackPressed() {
        val dialog = consentDialog
        // An open consent dialog can take the back press, in which case the activity stays.
        if (dialog != null && dialog.consumeBack()) {
            return
        }
        super.handleBackPressed()
    }

    /**
     * Ad failures are logged and not rethrown, so page changes and setup continue.
     */
    fun refreshAds() {
        try {
            BannerAdHelper(this).showBannerAd()
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /** A splash ad over the main screen, when one is loaded and none is showing (app/main/lifecycle/StatusCountEmitter). */
    fun showSplashAd() {
        val splashAd = ads.SplashAd.getInstance()
        if (splashAd.canShow(this)) {
            splashAd.show(this, {}, null)
        }
    }

    /**
     * Opens the settings screen with the from_notification extra and then clears the notify badge
     * on the app bar's settings icon.
     */
    fun openSettings(openImmediately: Boolean) {
        val context = hostActivity
        val intent: Intent = Intent(context, SettingsActivity::class.java)
        intent.putExtra("from_notification", openImmediately)
        context.startActivity(intent)
        val settingView = appBarView!!.settingView
        if (settingView != null && settingView.notify) {
            val settingView2 = appBarView!!.settingView
            settingView2?.notify = false
        }
    }

    /**
     * Drops the permission callback, dismisses the dialogs, releases the location helper and
     * disconnects the API client before the base teardown.
     */
    override fun onDestroy() {
        val permissionRequester = viewModel.permissionRequester!!
        permissionRequester.launcherHolder.callback = null
        locationDialog?.dismiss()
        ttsDialog?.dismiss()
        locationHelper = null
        googleApiClient?.disconnect()

        super.onDestroy()
    }

    /**
     * Results for requests 200 and 201 go to permissionCallback. An empty grant array, such as a
     * cancelled request, counts as denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200 || requestCode == 201) {
            if (grantResults.isEmpty() || grantResults[0] != 0) {
                permissionCallback?.invoke(false)
            } else {
                permissionCallback?.invoke(true)
            }
        }
    }

    /**
     * Sets pendingAction to 3 so that a return from the settings reruns the location path. A
     * disabled service or a denied permission stops CurrentLocationService. Otherwise it fetches
     * one fix, hands it to every dashboard fragment, and starts the service if it is not running.
     */
    fun updateLocationService() {

        if (permissionPending == true) {
            return
        }
        lifecycleScope.launch {
            pendingAction = 3
            val isAccessible = checkLocationPermission()
            if (!isAccessible.first) {
                try {
                    stopService(Intent(this@MainV20Activity, CurrentLocationService::class.java))
                } catch (e: Exception) {

                }
                return@launch
            } else if (!isAccessible.second) {
                try {
                    stopService(Intent(this@MainV20Activity, CurrentLocationService::class.java))
                } catch (e: Exception) {

                }
                return@launch
            } else {
                val loc = fetchLocation(this@MainV20Activity)
                var i = 0
                val pagerAdapter = this@MainV20Activity.pagerAdapter
                if (pagerAdapter != null) {
                    i = pagerAdapter.count
                }
                // A null adapter gives a count of 0, so the loop is skipped.
                for (i2 in 0..<i) {
                    // FragmentPagerAdapter tags its fragments as "android:switcher:<pager
                    // id>:<position>". Positions whose fragment is not created yet, or is not a
                    // dashboard fragment, give null and are skipped.
                    val fragment: BaseDashBoardFragment? =
                        this@MainV20Activity.supportFragmentManager.findFragmentByTag(
                            "android:switcher:${R.id.viewPager}:$i2"
                        ) as? BaseDashBoardFragment
                    if (fragment != null) {
                        fragment.updateLocation(loc, true)
                    }
                }
                if (CurrentLocationService.isRunning == false) {
                    try {
                        startService(Intent(this@MainV20Activity, CurrentLocationService::class.java))
                    } catch (e: Exception) {

                    }
                }
            }
        }

    }

    /**
     * The dialogs, the user guide, the move-to-location coroutine and the map updates run only
     * when both the service and the permission checks pass; pendingAction 1 lets onResume rerun
     * this flow after the settings.
     */
    suspend fun startLocationFlow(flag: Boolean) {
        if (permissionPending) {
            return
        }
        pendingAction = 1
        val startupFlag = checkLocationPermission()
        if (!startupFlag.first || !startupFlag.second) {
            return
        }
        showStartupDialogs(flag)
        userGuideManager.show()
        lifecycleScope.launch(Dispatchers.IO, block = MoveToLocationCoroutine(this))
        if (LocationRepository.isTracking) MapLocationService.startServiceAction(hostActivity, "requestLocationUpdates")
    }

    /**
     * Three stages run in order, and each suspends until its dialog answers: the daily TTS dialog,
     * the location guide, then the notification prompt.
     */
    suspend fun showStartupDialogs(startApp: Boolean) {
        if (startApp) {
            val today = TimeUtils.startOfDay(System.currentTimeMillis())
            val shownToday = today == DailyPrefs.lastDialogDay
            val primaryConfigured = DailyPrefs.isPrimaryConfigured()
            // With both toggles on, either one unconfigured needs the dialog; with only the
            // primary on, only the primary counts; otherwise the secondary must be enabled and
            // unconfigured. For example, primary on, secondary off and primary configured gives
            // false.
            val needsDialog = if (FeatureToggles.getInstance().isPrimaryEnabled() &&
                FeatureToggles.getInstance().isSecondaryEnabled()
            ) {
                !primaryConfigured || !DailyPrefs.isSecondaryConfigured()
            } else if (FeatureToggles.getInstance().isPrimaryEnabled()) {
                !primaryConfigured
            } else {
                FeatureToggles.getInstance().isSecondaryEnabled() && !DailyPrefs.isSecondaryConfigured()
            }
            // shown at most once per day
            if (!shownToday && needsDialog) {
                // The old dialog's dismiss listener is removed before it is dismissed, so
                // dismissing it does not fire that listener. The new dialog resumes this
                // continuation when dismissed, and the day is recorded as soon as it is shown.
                suspendCancellableCoroutine<Unit> { cont ->
                    ttsDialog?.setOnDismissListener(null)
                    ttsDialog?.dismiss()
                    ttsDialog = TtsDialog(hostActivity)
                    ttsDialog!!.setOnDismissListener(DismissResumeListener(cont, 2))
                    ttsDialog?.show()
                    DailyPrefs.lastDialogDay = TimeUtils.startOfDay(System.currentTimeMillis())
                }
            }
        }

        // The dialog is reused, its content is refreshed from the remote guide config, and the
        // coroutine waits for its result callback.
        if (AppConfig.remote.locationGuideEnabled) {
            suspendCancellableCoroutine<Boolean> { cont ->
                locationDialog?.dismiss()
                if (locationDialog == null) {
                    locationDialog = LocationDialog(this)
                }
                val dialog = locationDialog
                if (dialog != null) {
                    dialog.onResult = ContinuationResumeCallback(this, cont)
                }
                if (dialog != null) {
                    dialog.setContent(AppConfig.guide.content)
                }
                locationDialog?.show()
                lifecycleScope.launch(block = EventCoroutine(2, 8))
            }
        }

        // Once the notification prompt is marked done, the third stage is skipped entirely.
        if (AppPrefs.notificationPromptDone) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO, block = EnableFlagCoroutine())
        // The Triple is read as (enabled, stop, open settings). Already-enabled notifications
        // resume (true, false, false), and a disabled guide resumes (false, false, false); the
        // isActive check keeps an already-resumed continuation from being resumed twice.
        val result = suspendCancellableCoroutine<Triple<Boolean, Boolean, Boolean>> { cont ->
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                if (AppConfig.remote.notificationGuideEnabled) {
                    lifecycleScope.launch(block = EventCoroutine(2, 6))
                    val dialog = NotificationPermissionDialog(this)
                    dialog.onAllow = NotificationAllowCallback(this, cont)
                    dialog.onClose = NotificationDismissCallback(cont, 0)
                    dialog.show()
                } else if (cont.isActive) {
                    cont.resume(Triple(false, false, false))
                }
            } else {
                lifecycleScope.launch(block = EventCoroutine(2, 7))
                cont.resume(Triple(true, false, false))
            }
        }
        val granted = result.first
        val openSettings = result.third
        // For example, (true, false, true) starts the notification bar service and then opens the
        // system notification settings.
        if (granted) {
            lifecycleScope.launch(block = DelayedTrueCoroutine())
            NotificationBarService.start(this)
            if (openSettings) {
                openNotificationSettings(this)
            }
            return
        }
        // For example, (false, false, true) falls through to the settings dialog below, while
        // (false, true, true) or (false, false, false) ends the stage.
        if (result.second || !openSettings) {
            return
        }
        val agreed = suspendCancellableCoroutine<Boolean> { cont ->
            NotificationSettingsDialog(this, ContinuationResumeCallback(this, cont)).show()
        }
        // Only an agreed answer opens the notification settings, after DelayedTrueRetryCoroutine
        // is started.
        if (agreed) {
            lifecycleScope.launch(block = DelayedTrueRetryCoroutine())
            openNotificationSettings(this)
        }
    }
}
