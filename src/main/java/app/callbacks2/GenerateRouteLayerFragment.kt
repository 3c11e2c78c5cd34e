/*
 * Shows the route preview panel over a shared map: the user picks start, end and transport mode,
 * sees the planned route's duration, distance and arrival time, and starts navigation. The
 * ViewModel, scoped to the parent fragment, is the shared state: its store supplies start, end and
 * mode, and its helper's routeFlow supplies route results. Every store emission with both points
 * set asks the ViewModel to plan a route, and the outcome returns through routeFlow to refresh the
 * panel. Starting navigation enforces and counts a daily usage limit before dispatching the route
 * layer.
 */
package app.callbacks2

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.NavigationAnalytics
import app.base.BaseFragment
import app.callbacks.ModifyPositionFragment
import app.billing.RegionChecker
import app.common.BackPressedAction
import app.contract.ActivityLaunchContract
import app.res.FontLoader as TypefaceLoader
import logging.Logger
import app.network.ErrorType as NavigationErrorType
import app.navigation.NavigationState
import app.navigation2.MapLayerType
import app.navigation2.NavigationViewModel
import app.route.RouteClickActions
import app.settings2.AppPreferences
import toast.ToastManager
import toast.ToastMessage
import clicks.bindClick as setOnSingleClick
import app.ui.ext.addBackPressedCallback
import app.usage.NavigationUsageManager
import app.analytics.Analytics
import common.AppSettings
import common.MessageDisplay
import app.common.TextViewUtils
import viewbinding.ViewBindingProperty as FragmentViewBindingDelegate
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.LayerLocationTransportSelectorBinding
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * 路线预览界面
 */
class GenerateRouteLayerFragment : BaseFragment() {

    /**
     * 打开方传入的来源标识（KEY_FROM）
     */
    var transportType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the fragment was opened without arguments or without this key.
        transportType = arguments?.getInt("KEY_FROM") ?: 0
    }

    /**
     * The panel is reached only through the binding's single-letter views: c and d hold the start
     * and end names, k the transport selector, j the duration, e the distance, f the unit label
     * and a the arrival time.
     */
    val binding: LayerLocationTransportSelectorBinding by FragmentViewBindingDelegate(FragmentViewBinder(1))

    // 与父 Fragment 共享的 ViewModel
    val viewModel: NavigationViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    val resultLauncher = registerForActivityResult(ActivityLaunchContract(), LaunchResultCallback(this, 0))

    // 实现父类必需的方法
    override fun getLayoutId(): Int = R.layout.layer_location_transport_selector

    /**
     * The show event is logged each time the listeners are set up, not once per route.
     */
    override fun setupListeners() {
        //统计进入路线规划页
        NavigationAnalytics.log("route_planned_show")
        setOnSingleClick(RouteClickActions(this, 2), binding.b)
        setOnSingleClick({ startNavigation() }, binding.h)
        setOnSingleClick(LayerClickAction(this, 0), binding.i)
        binding.k.setOnTransportModeSelectedListener(TransportModeSelectedAction(this, 0))
        setOnSingleClick({ showCarModifyPosition(true) }, binding.c) // 修改起点
        setOnSingleClick({ showCarModifyPosition(false) }, binding.d) // 修改终点
    }

    /**
     * The first collector runs for the whole lifecycleScope. The other two use flowWithLifecycle,
     * so they stop below RESUMED and restart on resume.
     */
    override fun observeState() {
        //处理返回事件
        addBackPressedCallback(BackPressedAction(this, 3))

        // 观察路线数据
        lifecycleScope.launch {
            // If helper is null when this coroutine starts, the safe call skips collection and no
            // route results reach this panel.
            viewModel.helper?.routeFlow?.collect { state ->
                when (state) {
                    is NavigationState.Loading -> {
                        Logger.log("路线计算中...")
                    }
                    is NavigationState.Success -> {
                        Logger.log("路线获取成功")
                        //统计显示路线规划完成页
                        NavigationAnalytics.log("route_planned_suc")
                        //修改路线信息（面板）
                        val overlay = viewModel.helper
                        overlay?.let { data ->
                            binding.j.setElapsedSeconds((data.currentRoute?.duration ?: 0.0).toLong())
                            // The route length is multiplied by 1000 before display, so a length
                            // of 2.5 is passed as 2500f. A missing route shows 0.
                            binding.e.setDistanceWithUnit(
                                AppSettings.current.unit,
                                (data.currentRoute?.length?.times(1000)?.toFloat() ?: 0f)
                            )
                            // Arrival time is computed by the helper, not here.
                            binding.a.text = data.getArrivalTime()
                        }
                    }
                    is NavigationState.Error -> {
                        Logger.log("路线获取失败")
                        //统计路线规划失败
                        when (state.error) {
                            // Maps the failure type to one of three event names. Any type other
                            // than NETWORK or INTERFACE falls into the generic event.
                            NavigationErrorType.NETWORK -> Analytics.log("nav", "route_planning_fail_network")
                            NavigationErrorType.INTERFACE -> Analytics.log("nav", "route_planning_fail_interface")
                            else -> Analytics.log("nav", "route_planning_fail")
                        }
                        // Shown for each Error emission, so repeated failures show repeated
                        // messages.
                        MessageDisplay.show(
                            R.string.msg_data_load_failed,
                            this@GenerateRouteLayerFragment
                        )
                    }
                    is NavigationState.NavigationEnded -> {
                        Logger.log("导航结束: ${state.message}")
                    }
                    is NavigationState.Idle -> Unit
                }
            }
        }

        // 观察距离单位变化
        lifecycleScope.launch {
            // On each settings emission the distance is redrawn in the new unit from the meter
            // value the distance view already holds, so no new route request is needed.
            AppSettings.settingsFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collect {
                binding.k.refresh()
                TextViewUtils.hide(binding.i)
                binding.e.setDistanceWithUnit(
                    AppSettings.current.unit,
                    binding.e.state.originValueMeter
                )
                binding.f.setText(AppSettings.current.unit.distanceUnit)
                TextViewUtils.show(binding.f)
            }
        }

        // 统一观察路线状态改变，负责调度 - 单一来源
        lifecycleScope.launch {
            viewModel.store.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collect { store ->
                val data = store
                // 更新起点终点显示
                val transportMode = data.currentTransportType
                val startPosition = data.startPosition
                val endPosition = data.endPosition
                // A missing position sets null, which leaves the text view empty.
                binding.c.text = startPosition?.name
                binding.d.text = endPosition?.name
                binding.k.setTransportMode(transportMode)

                // A route is requested only when both positions convert to points. Otherwise the
                // panel keeps its last state.
                val defaultStart = startPosition?.toPoint()
                val defaultEnd = endPosition?.toPoint()

                // 起点和终点都有效时才请求路线
                if (defaultStart != null && defaultEnd != null) {
                    // 统计路线模式变更（仅当交通方式与当前路线不同时才统计，避免重复计数）
                    if (viewModel.helper?.typeCode != transportMode) {
                        // The comparison is also true when helper is null, so the mode event is
                        // logged then too. Modes other than 0, 1 or 2 produce the event name
                        // "route_mode_".
                        val modeName = when(transportMode) { 0 -> "car"; 1 -> "bicy"; 2 -> "walk"; else -> "" }
                        NavigationAnalytics.log("route_mode_$modeName")
                    }

                    // 触发路线规划
                    lifecycleScope.launch {
                        // Launched separately so the store collector does not wait for planning.
                        // This child is not bound to RESUMED, and each qualifying store emission
                        // starts another request.
                        viewModel.setRouteParameters(
                            defaultStart, defaultEnd, transportMode
                        )
                    }
                }
            }
        }
    }

    /**
     * Edits the start or the end of the route ([isStart]) in ModifyPositionFragment, added over the
     * map in the parent's flFullScreenMapContainerMainSpeedometer; its picks replan the route here.
     */
    fun showCarModifyPosition(isStart: Boolean) {
        // Reads a snapshot of the store at click time. Later store changes do not update the
        // arguments already passed.
        val data = viewModel.store.navigatorData

        val transportType = data.value.currentTransportType
        val currentStart = data.value.startPosition
        val currentEnd = data.value.endPosition

        val modifyFragment = ModifyPositionFragment().also { fragment ->
            fragment.arguments = Bundle().apply {
                putBoolean("arg_is_start_position", isStart)
                putInt("arg_transport_type", transportType)
                putParcelable("arg_start_position", currentStart)
                putParcelable("arg_end_position", currentEnd)
            }
            // The added fragment gets a direct reference back to this one. If parentFragment is
            // null, nothing is added. commitAllowingStateLoss lets the add proceed after state is
            // saved, at the risk of the transaction being lost on restore.
            fragment.routeFragment = this
        }
        // 添加到父 Fragment 的子容器中
        parentFragment?.let { parent ->
            parent.childFragmentManager.beginTransaction()
                .add(R.id.flFullScreenMapContainerMainSpeedometer, modifyFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * The order of steps is: check the limit and return early, log events, increment today's
     * count, show a free-use toast to unsubscribed users, then dispatch DefaultRoute. A blocked
     * start logs nothing and does not increment the count.
     */
    fun startNavigation() {
        // Free users may start NavigationUsageManager.totalLimit() navigations a day (premium: no limit).
        if (NavigationUsageManager.isLimitReached()) {
            MessageDisplay.show(R.string.nav_limit_reached, this)
            return
        }
        //统计从路线规划页开始导航
        NavigationAnalytics.log("route_start")
        // The "_first" events are sent on every call. Any once-only behaviour rests with
        // Analytics.logEvent.
        Analytics.logEvent("route_start_first") // 统计首次点击
        val transportMode = viewModel.store.navigatorData.value.currentTransportType
        val modeName = when (transportMode) {
            0 -> "car"
            1 -> "bicy"
            2 -> "walk"
            else -> ""
        }
        //按交通方式统计
        val modeEvent = "route_start_$modeName"
        NavigationAnalytics.log(modeEvent)
        Analytics.logEvent("${modeEvent}_first")

        // 增加导航使用计数
        NavigationUsageManager.checkDailyReset()
        // The count is read after checkDailyReset, so any reset that call applies is reflected
        // before the increment is stored.
        val count = AppPreferences.navigationTodayUsageCount + 1
        AppPreferences.navigationTodayUsageCount = count
        Logger.create("NavigationUsageManager").apply {
            log("记录导航使用，今日: $count, 订阅状态: ${RegionChecker.isSubscribed()}")
        }

        // 未订阅用户：提示免费使用次数
        if (!RegionChecker.isSubscribed()) {
            NavigationUsageManager.checkDailyReset()
            // True only when the value just stored is 1, that is, on the first navigation counted
            // today.
            val isFirstUse = (AppPreferences.navigationTodayUsageCount == 1)

            if (isFirstUse) {
                // 首次提示剩余免费次数
                val remaining = if (RegionChecker.isSubscribed()) {
                    -1 // 已订阅用户，次数不限
                } else {
                    NavigationUsageManager.checkDailyReset()
                    // The remaining count is taken after the increment, so the current start
                    // counts as used. With a limit of 3 and a count of 1, the toast shows 2. The
                    // result is clamped so it never goes below 0.
                    max(0, NavigationUsageManager.totalLimit() - AppPreferences.navigationTodayUsageCount)
                }
                val resId = R.string.nav_limit_remaining_times
                // The remaining number is passed as a string format argument to the resource.
                val remainingTimesText = getString(resId, remaining.toString())
                activity?.let { activity ->
                    val typeface = TypefaceLoader.load(R.font.bold, activity)
                    try {
                        val message = ToastMessage(
                            text = remainingTimesText,
                            typeface = typeface,
                            textColor = -1
                        )
                        val builder = ToastManager.show(activity, message)
                        builder.show(2000L)
                    } catch (e: Exception) {
                        // A failure while building or showing the toast is only printed, and
                        // navigation still proceeds to dispatch.
                        e.printStackTrace()
                    }
                }
            } else {
                // 之后的提示：展示今日已用次数和剩余次数
                val resId = R.string.nav_limit_remaining_times_0
                // Later toasts show both today's used count and the remaining count. For example,
                // a count of 2 with a limit of 3 shows 2 used and 1 left.
                val currentCountText = AppPreferences.navigationTodayUsageCount.toString()
                val remaining = if (RegionChecker.isSubscribed()) -1 else {
                    NavigationUsageManager.checkDailyReset()
                    max(0, NavigationUsageManager.totalLimit() - AppPreferences.navigationTodayUsageCount)
                }
                val formattedText = getString(resId, currentCountText, remaining.toString())

                activity?.let { activity ->
                    val typeface = TypefaceLoader.load(R.font.bold, activity)
                    try {
                        val message = ToastMessage(
                            text = formattedText,
                            typeface = typeface,
                            textColor = -1
                        )
                        val builder = ToastManager.show(activity, message)
                        builder.show(2000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // 启动导航
        viewModel.dispatch(MapLayerType.DefaultRoute)
    }

    companion object
}
