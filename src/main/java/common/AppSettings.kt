package common

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.datastore.preferences.core.emptyPreferences
import app.settings2.AppPreferences
import app.settings2.SettingsFlowMapper
import database.LocationDatabaseHelper
import app.settings2.SettingsState
import app.settings2.UserStateHolder
import app.settings2.UserStateMapCollector
import app.settings2.userStateStore
import app.settings2.settingsDataStore
import app.settings2.updateWindowModePreference
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The app's settings and state holder.
 *
 * It holds the running [application] and the live [SettingsState] read from the settings DataStore
 * (`settings_preferences`, keys in `SettingsKeys`, mapped by `SettingsFlowMapper`). The values the
 * screens read (move mode, unit, warning speeds, gauge maxima, switches) are views of that state.
 *
 * Callers reach it under several names (`instance`, `current`, `settings`, `config`, `get()`...);
 * they all are this one holder.
 */
object AppSettings {
    private var app: Application? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Made on first use: a new SettingsState reads the unit enum, whose labels need the
    // application, so nothing may read settings before [application] is set.
    private val state by lazy { MutableStateFlow(SettingsState()) }
    private val userState = MutableStateFlow(UserStateHolder())
    private var collecting = false

    /** The running application; set by the application's onCreate. */
    @JvmStatic
    var application: Application
        @JvmName("application0") get() = app ?: throw IllegalStateException("AppSettings.application is not set yet")
        set(value) {
            app = value
            startCollecting(value)
        }

    @JvmStatic
    fun application(): Application = application

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun applicationOrNull(): Application? = app

    @JvmStatic
    fun getContext(): Context = application

    @JvmStatic
    fun getAppContext(): Context = application

    @JvmStatic
    fun appContext(): Context = application

    // ---- the one holder, under the names callers use ----

    @JvmField
    val instance: AppSettings = this

    @JvmStatic
    fun getInstance(): AppSettings = this

    @JvmStatic
    fun instance(): AppSettings = this

    @JvmStatic
    fun get(): AppSettings = this

    val current: AppSettings get() = this
    val settings: AppSettings get() = this
    val config: AppSettings get() = this
    fun config(): AppSettings = this
    val unitSettings: AppSettings get() = this
    val unitConfig: AppSettings get() = this
    val dialogConfig: AppSettings get() = this

    // ---- settings state ----

    /** Every settings change, starting with the current state. */
    @JvmStatic
    val settingsFlow: StateFlow<SettingsState> get() = state

    /** Settings changes, for screens that recolour with the theme. */
    val themeFlow: StateFlow<SettingsState> get() = state

    /** The latest settings. */
    @JvmStatic
    val settingsState: SettingsState get() = state.value

    val latestSettings: SettingsState get() = state.value

    val preferences: SettingsState get() = state.value

    /**
     * Reads the store once, so the first screens see the saved values, then follows its changes.
     * A store that cannot be read counts as empty (every value at its default).
     */
    private fun startCollecting(app: Application) {
        // Set again (a new application object, as in tests): read again, keep the one collector.
        val following = synchronized(this) { collecting.also { collecting = true } }
        val data = app.settingsDataStore.data.catch { e ->
            if (e is IOException) emit(emptyPreferences()) else throw e
        }
        val sink = FlowCollector<SettingsState> { state.value = it }
        try {
            runBlocking { SettingsFlowMapper<Any>(sink).emit(data.first()) }
        } catch (e: Exception) {
            logging.Logger.tag("AppSettings").error(e, "first settings read failed")
        }
        if (!following) scope.launch { data.collect(SettingsFlowMapper(sink)) }

        val userData = app.userStateStore.data.catch { e ->
            if (e is IOException) emit(emptyPreferences()) else throw e
        }
        val userSink = FlowCollector<UserStateHolder> { userState.value = it }
        try {
            runBlocking { UserStateMapCollector(userSink).emit(userData.first()) }
        } catch (e: Exception) {
            logging.Logger.tag("AppSettings").error(e, "first user state read failed")
        }
        if (!following) scope.launch { userData.collect(UserStateMapCollector(userSink)) }
    }

    // ---- user state (user_state_preferences) ----

    /** The user-state store; see `app.settings2.userStateStore`. */
    val userStateStore get() = application.userStateStore

    /** Every user-state change, starting with the current state. */
    val userStateFlow: StateFlow<UserStateHolder> get() = userState

    /** The latest user state (app-use counts, first-run flags). */
    @JvmStatic
    fun getUserState(): UserStateHolder = userState.value

    /** The first-run speed-unit dialog is still to show (user-state SET_SPEED_UNIT). */
    val needShowSpeedUnitDialog: Boolean get() = userState.value.showTips
    val showUnitDialog: Boolean get() = needShowSpeedUnitDialog

    /** The notification permission was not asked yet (FIRST_REQUEST_NOTIFICATION_PERMISSION). */
    val allowRequestNotification: Boolean get() = userState.value.animationEnabled
    val requestNotificationPermission: Boolean get() = allowRequestNotification

    /** True once the user went to the store to rate (GO_TO_MARK); the rate prompt then stays away. */
    val rateState: StateFlow<Boolean> by lazy {
        userState.map { it.active }.stateIn(scope, SharingStarted.Eagerly, userState.value.active)
    }

    /** True for a user on the install the app was first set up with (not an upgrade). */
    val isFirstInstall: Boolean get() = AppPreferences.isFirstInstallUser

    /** Version code the app was first installed with; 0 while not saved yet. */
    val versionCode: Int get() = userState.value.mode

    /** The move mode the speed screens show. */
    @JvmStatic
    val moveMode: MoveModeEnum get() = state.value.speedMoveMode
    val activeMode: MoveModeEnum get() = moveMode
    val speedMode: MoveModeEnum get() = moveMode

    /** The speed and distance unit. */
    @JvmStatic
    val unit: SpeedAndDistanceUnitEnum get() = state.value.speedUnit
    val speedUnit: SpeedAndDistanceUnitEnum get() = unit
    val units: SpeedAndDistanceUnitEnum get() = unit
    val unitSetting: SpeedAndDistanceUnitEnum get() = unit

    /** Over-speed warning speed per mode, in the current unit. */
    val warnSpeedCycling: Int get() = state.value.cyclingModeValue
    val warnSpeedMotorcycle: Int get() = state.value.motorcycleModeValue
    val warnSpeedWalking: Int get() = state.value.walkingModeValue
    val warnSpeedDriving: Int get() = state.value.drivingModeValue
    val cyclingOverSpeed: Int get() = warnSpeedCycling
    val motorcycleOverSpeed: Int get() = warnSpeedMotorcycle
    val carOverSpeed: Int get() = warnSpeedDriving

    /** Gauge maximum per mode (keys MAX_SPEED_*, defaults 60, 100, 15, 200). */
    val maxSpeedCycling: Int get() = state.value.mediumDistanceThreshold
    val maxSpeedMotorcycle: Int get() = state.value.longDistanceThreshold
    val maxSpeedWalking: Int get() = state.value.shortDistanceThreshold
    val maxSpeedDriving: Int get() = state.value.maxDistanceThreshold
    val cyclingMaxSpeed: Int get() = maxSpeedCycling
    val motorcycleMaxSpeed: Int get() = maxSpeedMotorcycle
    val walkingMaxSpeed: Int get() = maxSpeedWalking
    val drivingMaxSpeed: Int get() = maxSpeedDriving

    /** Over-speed animation switch per mode (OVER_SPEED_ANIMATION_CAR, _BICYCLE, _MOTORCYCLE as read into SettingsState). */
    val drivingAlert: Boolean get() = state.value.darkTheme
    val cyclingAlert: Boolean get() = state.value.speedAnimationAlert
    val motorcycleAlert: Boolean get() = state.value.speedSoundAlert

    /** Simulated speeds of the debug location simulator. */
    val lowSpeedThreshold: Int get() = state.value.lowSpeedThreshold
    val highSpeedThreshold: Int get() = state.value.highSpeedThreshold

    val keepScreenOn: Boolean get() = state.value.keepScreenOn

    /** History rows show the address action even for trips without an address (SHOW_NO_ADDRESS_TIPS). */
    val alwaysShowAddress: Boolean get() = state.value.mileageSynced

    /** Base activities keep the screen on with this: the keep-screen-on setting (SCREEN_ON). */
    val expiredAppDialog: Boolean get() = state.value.showOdometer

    /** Live speed in the notification. */
    val speedNotificationEnabled: Boolean get() = state.value.showSpeedometer

    /** Floating window mode; setting it saves it. */
    var floatingWindowEnabled: Boolean
        get() = state.value.windowMode
        set(value) {
            scope.launch { updateWindowModePreference(value) }
        }
    val windowModeEnabled: Boolean get() = floatingWindowEnabled

    /** Whether the 2x2, 3x2 and 4x2 widgets are placed, as the settings last saved it (null: not known). */
    val smartHas22Widget: Boolean? get() = state.value.pendingVibrateAlert
    val smartHas32Widget: Boolean? get() = state.value.pendingSoundAlert
    val smartHas42Widget: Boolean? get() = state.value.pendingAnimationAlert

    // ---- start-up ----

    /** Runs the application's start-up [callback] of the settings; [application] must be set. */
    @JvmStatic
    fun init(callback: () -> Unit) {
        callback()
    }

    /** True once the WebView cookie store (the web pages' session) could be opened. */
    @Volatile
    var webSessionReady = false
        private set

    /**
     * Opens the WebView cookie store once, off the first screen's path: the first call loads the
     * WebView provider and fails on devices without one, which the policy and guide pages check.
     */
    suspend fun getWebSession() {
        if (webSessionReady) return
        webSessionReady = kotlinx.coroutines.withContext(Dispatchers.Main) {
            try {
                android.webkit.CookieManager.getInstance()
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * The guide config saved from remote config under "guide_config" (a JSON array of
     * {"name", "show"}); null when none is saved or it cannot be read.
     */
    suspend fun getGuideConfigData(): List<GuideConfig>? {
        val text = prefs.PreferenceUtil.getString("guide_config", null)
        if (text.isNullOrEmpty()) return null
        return try {
            val array = org.json.JSONArray(text)
            (0 until array.length()).map {
                val item = array.getJSONObject(it)
                GuideConfig(item.optString("name"), item.optBoolean("show", true))
            }
        } catch (e: org.json.JSONException) {
            logging.Logger.tag("AppSettings").error(e, "guide config unreadable")
            null
        }
    }

    // ---- trips ----

    private val tripStore by lazy { LocationDatabaseHelper(application) }

    /** The trip store (save, load, rename, delete trips); callers reach it under these names. */
    @JvmStatic
    fun getRepository(): LocationDatabaseHelper = tripStore

    @JvmStatic
    fun getLocationDatabaseHelper(): LocationDatabaseHelper = tripStore

    @JvmStatic
    fun getSessionRepository(): LocationDatabaseHelper = tripStore

    fun repository(): LocationDatabaseHelper = tripStore

    fun locationDatabase(): LocationDatabaseHelper = tripStore

    fun locationHelper(): LocationDatabaseHelper = tripStore

    // ---- process state ----

    /**
     * Set to true when location is lost (GPS off or permission gone) while a trip runs; the main
     * screen then checks or asks for location and sets it back to false.
     */
    @JvmStatic
    val locationEnabledFlow = MutableStateFlow(false)

    @JvmStatic
    fun getLocationUnavailableFlow(): MutableStateFlow<Boolean> = locationEnabledFlow

    /** Set to true to have the running service redraw its speed notification; reset to null after. */
    val notificationRefresh = MutableStateFlow<Boolean?>(null)

    /** Set once the start-up notification prompt was reached; the main screen skips it after (AppPrefs.notificationPromptDone). */
    var flagEnabled: Boolean
        get() = prefs.AppPrefs.notificationPromptDone
        set(value) { prefs.AppPrefs.notificationPromptDone = value }

    /** While true the location tracker drops incoming fixes (debug). */
    @JvmField
    var locationBlocked = false

    /** While true the GPS listener reports a random used-satellite count (debug). */
    @JvmField
    var randomSatelliteCount = false

    /** While true the speed notification shows its compact view in both slots (no expanded view). */
    @JvmField
    var compactNotificationOnly = false

    /** Base activities show the unsupported-device prompt on resume while this is on. */
    @JvmField
    var promptOnResume = true

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [task] on the main thread. */
    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    /** A trip name as saved: trimmed, inner runs of white space made one space. */
    @JvmStatic
    fun normalizeName(name: String?): String = name?.trim()?.replace(Regex("\\s+"), " ") ?: ""

    @JvmStatic
    fun sanitizeName(name: String?): String = normalizeName(name)
}
