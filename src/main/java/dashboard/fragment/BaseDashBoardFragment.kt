/*
 * Drives the shared dashboard page: it wires the bottom start/pause/resume/reset/stop buttons and
 * the move-mode switch to the location repository and services, and it redraws the distance,
 * average speed, max speed and duration views from the shared session store. Data flows in through
 * the store's location, status and mileage flows and the settings flow, which are collected in
 * observe, and through updateLocation. Each path ends in updateSpeedViews, which fills the common
 * views and then calls the open hooks updateSpeed and onLocationUpdate. Observing the host
 * activity's lifecycle sets two flags, and onStart reads them to decide whether onResumeTracking
 * runs.
 */
package dashboard.fragment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.location.Location
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import common.AppSettings
import common.tryRun
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import gps.speedometer.gpsspeedometer.odometer.view.MainSpeedDistanceView
import gps.speedometer.gpsspeedometer.odometer.view.TrafficSwitchView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import kotlinx.coroutines.launch
import app.navigation.state.NavigationState
import app.navigation.NavigationStateStore
import route.RouteSession
import session.data.LocationSessionData
import app.settings2.updateMoveModePreference
import app.settings2.SettingsState
import app.location2.LocationRepository
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import helper.AppFlags

/**
 * 基类：
 * 共享速度显示、start/pause/resume/reset/stop 等逻辑。
 * 子类仅需继承并实现少量 open/abstract 方法即可。
 */
abstract class BaseDashBoardFragment : BaseFragment() {


    /**
     * The three views are looked up in onViewCreated. They stay null before that or when the
     * layout lacks the id, so every use goes through a safe call.
     */
    var bottomFunctionView: MainBottomFunctionView? = null
    var speedDistanceView: MainSpeedDistanceView? = null
    var trafficSwitchView: TrafficSwitchView? = null

    /**
     * Set by the activity observer's onStop. onStart gives it priority over skipNextResume, clears
     * both flags and calls onResumeTracking.
     */
    var pausedInBackground: Boolean = false

    /** 由宿主 Activity 的生命周期回调置为 true，用于跳过下一次 resume 处理 */
    var skipNextResume: Boolean = false

    /**
     * The shared session store: currentData is read for redraws, and its location, status and
     * mileage flows are collected in observe.
     */
    val speedState = NavigationStateStore.sessionState

    /** Set by a start tap until the start request is handed to the location service. */
    var isStarting: Boolean = false

    /**
     * Registered on the host activity's lifecycle, not the fragment's. The lifecycle brings a
     * newly added observer up to the activity's current state, so adding it to an activity that is
     * already resumed calls onResume at once and sets skipNextResume.
     */
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            pausedInBackground = true
        }
        override fun onResume(owner: LifecycleOwner) {
            skipNextResume = true
        }
    }

    /**
     * While skipNextResume is set the observer stays registered across the stop. Otherwise it is
     * removed here and added again by the next onStart.
     */
    override fun onStop() {
        super.onStop()
        if (skipNextResume) return
        (context as? ComponentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun onStart() {
        super.onStart()
        // During an orientation switch the whole start handling is skipped, including adding the
        // observer and both flag checks.
        if (AppFlags.switchingOrientation) return
        (context as? ComponentActivity)?.lifecycle?.addObserver(lifecycleObserver)
        // Trace of a return from background: the observer's onStop set pausedInBackground to true,
        // so both flags are cleared and onResumeTracking runs once, whatever skipNextResume held.
        if (pausedInBackground) {
            pausedInBackground = false
            skipNextResume = false
            onResumeTracking()
            return
        }
        // The skip flag is consumed here, so only one onStart is skipped per set.
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // This is reached when neither flag is set.
        onResumeTracking()
    }

    /** 子类可覆写，默认空实现 */
    open fun onResumeTracking() {}

    /**
     * Removing the observer here means the host lifecycle no longer calls into this fragment once
     * it is detached.
     */
    override fun onDetach() {
        super.onDetach()
        (context as? ComponentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun onResume() {
        super.onResume()
        // Only the page on screen is resumed by the pager, so this is the page being shown.
        trackShow()
    }

    /** 子类实现速度更新逻辑，基类 updateSpeedViews 完成后自动调用 */
    open fun onSpeedUpdate(data: LocationSessionData, isNull:Boolean) {
        // The same flag goes to both hooks: an empty record (isNull true) gives animate false and
        // reset true.
        updateSpeed(data, !isNull)
        onLocationUpdate(data, isNull)
    }

    /** The page's speed display; animate is false for the empty record shown before a session. */
    open fun updateSpeed(speed: LocationSessionData, animate: Boolean) {}

    /** The page's position display; reset is true while there is no session. */
    open fun onLocationUpdate(session: LocationSessionData, reset: Boolean) {}

    /** Logs that the page is shown. */
    open fun trackShow() {
        // By default this only calls logScreenShown, which is empty, so subclasses override either
        // one.
        logScreenShown()
    }

    open fun logScreenShown() {}

    /** The page's name in analytics events. */
    open val screenName: String
        get() = ""

    /**
     * pageTag falls back to getModeName, which falls back to screenName, so a subclass that
     * overrides only screenName changes all three.
     */
    open fun getModeName(): String = screenName

    /** The page's settings display (unit, colours). */
    open fun applySettings(settingsPreferences: SettingsState) {}

    /**
     * A fresh location from the main screen. With lazyRefresh the views are redrawn from the
     * current session only when the page is showing.
     */
    open fun updateLocation(location: Location?, lazyRefresh: Boolean) {
        // With lazyRefresh a page that is not resumed skips the redraw; without it, even a hidden
        // page is redrawn.
        if (lazyRefresh && !isResumed) return
        val data = speedState.currentData()
        if (data != null) {
            updateSpeedViews(data, false)
        } else {
            // With no session, an empty record for the current move mode is drawn with isNull
            // true.
            updateSpeedViews(LocationSessionData.SessionFactory.create(AppSettings.settings.moveMode), true)
        }
    }

    /** Starts a trip in the current move mode through the location service. */
    suspend fun startAction(fragment: BaseDashBoardFragment) {
        // The finally block clears isStarting on every exit: a missing activity, a normal return,
        // or an exception from startUpdates. This keeps later start taps from being blocked.
        try {
            val activity = fragment.activity ?: return
            MapLocationService.startUpdates(activity, AppSettings.settings.moveMode)
        } finally {
            fragment.isStarting = false
        }
    }

    /**
     * Ends the trip: the repository saves it and the location service stops its updates; then the
     * trip's summary opens (the details screen with from_page 1 waits for the trip count to pass
     * the count read before the save, as MainBaseFragment's StopCoroutine does).
     */
    suspend fun stopAction() {
        // first() takes the flow's current emission and stops collecting. It must run before
        // stopTracking so that the value passed as history_count is the count before the save.
        val historyCount = AppSettings.instance().locationHelper().database.dao().routes().first()
        LocationRepository.stopTracking()
        // If the context is gone after the save, the summary screen and the service calls are
        // skipped, but tracking has already stopped.
        val context = context ?: return
        startActivity(Intent(context, HistoryDetailsActivity::class.java)
            .putExtra("from_page", 1).putExtra("history_count", historyCount))
        // The context is cast to ContextWrapper, which an Activity is.
        MapLocationService.startServiceAction(context as android.content.ContextWrapper, "removeUpdates")
        // The current-position service keeps the gauge and the map fed while no trip runs.
        if (!CurrentLocationService.isRunning) {
            try {
                context.startService(Intent(context, CurrentLocationService::class.java))
            } catch (e: Exception) {
                // Android 8+ refuses background starts; the next resume starts it again.
            }
        }
    }

    /** After a pause tap: the pause itself is done by the repository; nothing more on this page. */
    suspend fun pauseCoroutine(fragment: BaseDashBoardFragment, isPortrait: Boolean) {
    }

    /**
     * 共享逻辑：更新速度与距离视图，
     * 由子类通过重写 onSpeedUpdate 扩展差异化逻辑。
     */
    fun updateSpeedViews(data: LocationSessionData, isNull : Boolean) {

        val unit = AppSettings.settings.speedUnit
        speedDistanceView?.let { view ->
            view.distanceView.setDistanceWithUnit(unit, data.distance)
            view.averageSpeedView.setSpeed(unit, data.averageSpeed)
            view.maxSpeedView.setSpeed(unit, data.maxSpeed)
            view.duration.setElapsedSeconds(data.duration)
        }

        onSpeedUpdate(data, isNull)
    }

    /** 子类实现数据更新逻辑 */
    open fun onMainDataUpdated(it: SettingsState) {
        applySettings(it)
    }

    /** 子类返回用于埋点事件名的页面标识 */
    open fun pageTag(): String = getModeName()

    override fun onViewCreated() {
        bottomFunctionView = findViewAs(R.id.bottom_func)
        speedDistanceView = findViewAs(R.id.speed_distance_view)
        trafficSwitchView = findViewAs(R.id.traffic_switch_view)

        bottomFunctionView?.onMainBottomBtnClickListener = (object :
            MainBottomFunctionView.ButtonListener {
            override fun start() {
                NavigationStateStore.setCurrent(NavigationState.SPEEDOMETER)
                Analytics.logFirst("start_click_first")
                Analytics.logEvent("gauge", "start_click_all")
                Analytics.recordFirst("start_click_first")
                Analytics.logEvent("gauge", "start_${AppSettings.settings.moveMode.getName()}_click_all")

                val page = pageTag()

                Analytics.logEvent("gauge", "start_click_$page")
                Analytics.logEvent("gauge", "start_${AppSettings.settings.moveMode.getName()}_click_$page")
                val state = LocationRepository.trackingState.value.toInt()
                // The tap is ignored when the repository reports state 1, 2 or 3 and a session
                // exists. The click events above are already logged, so repeated taps still count
                // as clicks.
                if ((state == 1 || state == 2|| state == 3) && LocationRepository.trackingSession != null) {
                    return
                }

                // isStarting blocks further taps while the launched startAction runs, and
                // startAction clears it when done.
                if (isStarting) return else isStarting = true

                AppHolder.application?.let {
                    AppLog.logToFile(it, "点击start开始运动", 12)
                }

                // The coroutine uses the fragment's lifecycleScope, not the view's, so it is
                // cancelled only with the fragment, not with its view.
                lifecycleScope.launch {
                    startAction(this@BaseDashBoardFragment)
                }
            }

            override fun pause() {
                Analytics.logFirst("pause_click_first")
                Analytics.logEvent("gauge", "pause_click")
                val fragment = this@BaseDashBoardFragment
                AppHolder.application?.let {
                    AppLog.logToFile(it, "点击pause暂停运动", 12)
                }
                // The pause is sent to the repository synchronously. The coroutine below adds
                // nothing.
                LocationRepository.pause()
                // requireActivity throws if the fragment is not attached. The orientation is read
                // before launching.
                val isPortrait = requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                lifecycleScope.launch {
                    pauseCoroutine(fragment, isPortrait)
                }
            }

            // Unlike the other buttons, resume logs no analytics event.
            override fun resume() {
                AppHolder.application?.let {
                    AppLog.logToFile(it, "点击resume恢复运动", 12)
                }
                LocationRepository.resume()
            }

            override fun reset() {
                Analytics.logFirst("reset_click_first")
                Analytics.logEvent("gauge", "reset_click")
                AppHolder.application?.let {
                    AppLog.logToFile(it, "点击reset重置运动数据", 12)
                }
                LocationRepository.reset()
            }

            override fun stop() {
                Analytics.logFirst("end_click_first")
                Analytics.logEvent("gauge", "end_click_all")
                Analytics.recordFirst("end_click_first")
                Analytics.logEvent("gauge", "end_${AppSettings.settings.moveMode.getName()}_click_all")
                Analytics.logFirst(RouteSession.endEventName() + "_first")

                Analytics.logEvent("gauge", RouteSession.endEventName())



                val fragment = this@BaseDashBoardFragment
                val page = pageTag()

                Analytics.logEvent("gauge", "end_click_$page")

                // stopAction's first suspension is the count read, so stopTracking and the summary
                // screen follow inside this coroutine.
                lifecycleScope.launch {
                    fragment.stopAction()
                }
            }
        })

        trafficSwitchView?.setOnTrafficSwitchListener(object : TrafficSwitchView.OnTrafficSwitchListener {
            override fun onModeSelected(trafficMode: MoveModeEnum) {
                // The preference write runs on the IO dispatcher, off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    updateMoveModePreference(trafficMode)
                }

            }

        })

    }

    /**
     * Each flow is collected only while the view lifecycle is at least RESUMED. flowWithLifecycle
     * cancels the upstream collection below that state and restarts it on resume, so a page that
     * is not resumed draws nothing from these flows.
     */
    override fun observe() {

        viewLifecycleOwner.lifecycleScope.launch {
            speedState.locationFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED
            ).collect(LocationCollector())
        }


        viewLifecycleOwner.lifecycleScope.launch {
            speedState.statusFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collectLatest {
                    // Status 1 logs start success, 2 logs a pause, and 0 or -2 log a stop. Any
                    // other value only reaches setState.
                    when (it) {
                        1 -> {
                            Analytics.logFirst("start_success_first")
                            Analytics.logEvent("gauge", "start_success_all")
                            Analytics.logEvent("gauge", "start_${AppSettings.settings.moveMode.getName()}_success_all")
                            Analytics.recordFirst("start_success_first")

                            val page = pageTag()
                            Analytics.logEvent("gauge", "start_success_$page")
                            Analytics.logEvent("gauge", "start_${AppSettings.settings.moveMode.getName()}_success_$page")
                            AppHolder.application?.let {
                                AppLog.logToFile(it, "MainBaseFragment 开始运动", 12)
                            }

                        }
                        2 -> {
                            AppHolder.application?.let {
                                AppLog.logToFile(it, "MainBaseFragment 暂停运动", 12)
                            }

                        }
                        0, -2 -> {
                            tryRun { AppHolder.application?.let {
                                AppLog.logToFile(it, "MainBaseFragment 停止运动", 12)
                            } }
                        }
                    }
                    // Every status value, matched or not, is passed to the bottom buttons after
                    // logging.
                    bottomFunctionView?.setState(it)
                }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            speedState.mileageFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.RESUMED
            ).collect(MileageCollector())
        }



        viewLifecycleOwner.lifecycleScope.launch {
            // Settings values are collected by the package-level SpeedUnitCollector, constructed
            // with this fragment.
            AppSettings.settingsFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.RESUMED
            ).collect(dashboard.fragment.SpeedUnitCollector(this@BaseDashBoardFragment))
        }
    }



    /**
     * Returns null before the view exists or when no view has the id.
     */
    fun <T : View> findViewAs(id: Int): T? =
        view?.findViewById<T>(id)

    private inner class LocationCollector : FlowCollector<Location> {
        override suspend fun emit(location: Location) {

            // The emitted location only triggers the redraw. Its fields are not read; the views
            // come from the store's current session.
            val data = speedState.currentData()

            if (data != null) {
                updateSpeedViews(data, false)

            } else {
                // 暂无会话数据时按当前出行方式显示空数据
                updateSpeedViews(LocationSessionData.SessionFactory.create(AppSettings.settings.moveMode), true)
            }

            // Each emit holds the collector for 200 ms, so this flow produces at most about five
            // redraws per second.
            delay(200)
        }
    }

    private inner class MileageCollector : FlowCollector<LocationSessionData> {
        override suspend fun emit(value: LocationSessionData) {
            // The mileage record is drawn as given with isNull false, so updateSpeed animates and
            // onLocationUpdate does not reset.
            updateSpeedViews(value, false)
        }
    }

    /**
     * Passes each settings value to onMainDataUpdated, which by default calls applySettings.
     */
    private inner class SpeedUnitCollector : FlowCollector<SettingsState> {
        override suspend fun emit(value: SettingsState) {
            onMainDataUpdated(value)
        }
    }

}
