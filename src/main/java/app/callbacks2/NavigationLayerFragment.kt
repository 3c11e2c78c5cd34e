/*
 * Runs the navigation dashboard layer. It gets a NavigationViewModel from an owner-supplied store
 * and fills the dashboard binding with units, the route summary, the next instruction and the
 * remaining distance. It keeps these current by collecting route, location, speed, elapsed-time,
 * theme and finish flows, all of them launched in observe. onCreate prepares the location request
 * manager and the history result launcher, and initViews starts the trip by clicking the start
 * button itself. On stop the layer logs a usage event, clears the simulator target and shuts down
 * notification and location updates.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ParentOwnerProducer
import clicks.bindClick
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import app.dialog.ExitConfirmAction
import logging.Logger
import app.location2.LocationRepository
import app.navigation.state.NavigationState
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import app.navigation.NavigationStateStore
import app.navigation2.NavigationViewModel
import location.request.LocationRequestManager
import app.callbacks2.ResultCallback2
import app.settings2.AppPreferences
import app.simulation.LocationSimulator
import app.simulation.DistanceFormatter as UnitConverter
import app.base.BaseFragment
import app.analytics.Analytics
import common.AppSettings
import app.support.SpeedUtils
import app.ui.ext.addBackPressedCallback
import viewbinding.ViewBindingProperty as ViewBindingDelegate
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.databinding.LayerSpeedometerDashboardBinding
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import gps.speedometer.gpsspeedometer.odometer.map.service.NotificationBarService
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class NavigationLayerFragment : BaseFragment() {
    companion object

    val binding: LayerSpeedometerDashboardBinding
            by ViewBindingDelegate(ViewBindingFunction(1))
    /**
     * Null until onCreate runs, so it must not be read before the fragment is created.
     */
    var permissionHelper: LocationRequestManager? = null

    // View model owned by the store supplied by the owner producer
    val viewModel: NavigationViewModel by run {
        // The owner is resolved lazily on first view model access and not earlier, without
        // synchronization, so it must be read on one thread.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerStoreProvider(ParentOwnerProducer(this, 1)))
        ViewModelLazy(
            NavigationViewModel::class,
            ViewModelStoreProvider(owner),
            {
                // Uses the owner's own factory when the owner supplies one; otherwise it falls
                // back to this fragment's default factory.
                val value = owner.value
                (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            },
            CreationExtrasProvider(owner)
        )
    }
    /**
     * permissionChecker returns this same lazy instance, so the first read of either name runs the
     * initializer once.
     */
    val layerState by lazy(LayerStateInitializer(this, 0))
    /** The rate prompt shown on pause, under the name NavigationControlListener calls. */
    val permissionChecker get() = layerState
    /**
     * Read once when the fragment is constructed, so a later change of
     * NavigationStateStore.current is not seen by this layer.
     */
    val navigationFlows = NavigationStateStore.current
    /**
     * Stays null until onCreate; fetchHistoryCount skips the launch while it is null.
     */
    var historyLauncher: ActivityResultLauncher<Intent>? = null
    override fun getLayoutId(): Int = R.layout.layer_speedometer_dashboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper = LocationRequestManager.create(requireActivity())
        // Registration happens in onCreate because the Activity Result API throws if a launcher is
        // registered after the fragment has been created.
        historyLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultCallback2(1)
        )
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Does nothing when there is no map overlay or no tracking holder.
        viewModel.mapOverlay?.tracking?.set(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.apply {
            Analytics.logEvent(
                "nav",
                when (AppPreferences.instance.navigationTodayUsageCount2) {
                    1 -> "navi_use_once"
                    2 -> "navi_use_twice"
                    else -> "navi_use_more"
                }
            )
        }
        // Clearing the target stops the simulator from keeping the finished destination after the
        // layer leaves the screen.
        LocationSimulator.navigationTarget = null

        NotificationBarService.stop(hostActivity)
        MapLocationService.startServiceAction(hostActivity, "removeUpdates", null)
    }

    override fun initViews() {
        val context: Context = hostActivity
        val intent = Intent(context, NotificationBarService::class.java)
        // A failure to stop the service is only printed, so the rest of view setup still runs.
        try {
            context.stopService(intent)
            Logger.debug("NotificationBarService stopped")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppPreferences.instance.navigationFirstUse = true
        showRouteSummary()
        bindClick(StopButtonClickAction(this, 0), binding.stopButton)
        binding.bottomBar.setOnBottomBtnClickListener(NavigationControlListener(this))

        bindTripInfo()
        binding.bottomBar.startButton.performClick()
    }

    override fun observe() {
        addBackPressedCallback(ExitConfirmAction(this, 2))
        // Starts as null and is shared by RouteStateCollector across route emissions, so it can
        // compare each route with the previous one.
        val oldDestination = AtomicReference<Boolean?>(null)
        lifecycleScope.launch {
            // Not gated by lifecycle: it runs until the lifecycleScope ends, and it skips
            // collection entirely when the overlay or its route flow is null.
            viewModel.mapOverlay?.routeFlow?.collect(
                RouteStateCollector(oldDestination, this@NavigationLayerFragment)
            )
        }
        lifecycleScope.launch {
            // flowWithLifecycle collects only while RESUMED. It cancels the upstream when the
            // fragment drops below that state and restarts it on resume.
            viewModel.uiState.flowWithLifecycle(
                this@NavigationLayerFragment.lifecycle,
                Lifecycle.State.RESUMED
            ).collect(LocationCollector(this@NavigationLayerFragment))
        }
        lifecycleScope.launch {
            navigationFlows.locationRefresh.flowWithLifecycle(
                this@NavigationLayerFragment.lifecycle,
                Lifecycle.State.RESUMED
            ).collect(LocationRefreshCollector(this@NavigationLayerFragment))
        }
        lifecycleScope.launch {
            navigationFlows.speedTick.flowWithLifecycle(
                this@NavigationLayerFragment.lifecycle,
                Lifecycle.State.RESUMED
            ).collectLatest(SpeedTickCoroutine(this@NavigationLayerFragment))
        }
        lifecycleScope.launch {
            // Not gated by lifecycle, so a finish event is handled even while the fragment is only
            // started or paused.
            navigationFlows.finishEvent.collectLatest(FinishCoroutine(this@NavigationLayerFragment))
        }
        lifecycleScope.launch {
            navigationFlows.elapsedTime.flowWithLifecycle(
                this@NavigationLayerFragment.lifecycle,
                Lifecycle.State.RESUMED
            ).collect(ElapsedTimeCollector(this@NavigationLayerFragment))
        }
        lifecycleScope.launch {
            AppSettings.themeFlow.flowWithLifecycle(
                this@NavigationLayerFragment.lifecycle,
                Lifecycle.State.RESUMED
            ).collect(ThemeCollector(this@NavigationLayerFragment))
        }
    }

    fun showRouteSummary() {
        val routeInfo = navigationFlows.summary()
        binding.distanceUnit.text = AppSettings.unitSettings.unit.distanceUnit
        binding.speedUnit.text = AppSettings.unitSettings.unit.speedUnit
        binding.currentSpeedUnit.text = AppSettings.unitSettings.unit.speedUnit
        // The unit labels are set before this check, so they show even when there is no summary.
        if (routeInfo == null){
            return
        }
        binding.distanceValue.text = UnitConverter.convert(AppSettings.unitSettings.unit, routeInfo.distance).toString()
        binding.durationValue.text = SpeedUtils.formatDuration(routeInfo.duration)
        // Moving duration is filled from the same total duration value.
        binding.movingDurationValue.text = SpeedUtils.formatDuration(routeInfo.duration)
    }

    fun bindTripInfo() {
        val value = viewModel.mapOverlay?.nextStep
        binding.nextInstruction.text = getString(R.string.next_text) + ":" + (value?.instruction)
        binding.routeDescription.text = viewModel.mapOverlay?.routeDescription()
        bindSpeedInfo()
    }

    fun bindSpeedInfo() {
        val value = viewModel.mapOverlay?.currentRoute?.length ?: 0.0
        // The route length is scaled by 1000 before conversion, so a length of 2.5 is passed as
        // 2500f; with no route it converts 0.
        binding.remainingDistance.text = UnitConverter.convert(AppSettings.unitSettings.unit, (value * 1000).toFloat()).toString()
        binding.remainingDistanceUnit.text = AppSettings.unitSettings.unit.distanceUnit
    }

    suspend fun fetchHistoryCount() {
        AppHolder.application?.let { AppLog.log(it, "点击stop停止导航") }
        try {
            // the trip count before the save: the details screen waits for the saved trip
            val count = AppSettings.repository().database.dao().routes().first()
            LocationRepository.stopTracking()
            MapLocationService.startServiceAction(hostActivity, "removeUpdates", null)
            historyLauncher?.let { launcher ->
                val intent = Intent(hostActivity, HistoryDetailsActivity::class.java).apply {
                    putExtra("from_page", 3)
                    // from_page 3 together with the count lets the details screen compare against
                    // the trip total before the save.
                    putExtra("history_count", count)
                }
                launcher.launch(intent)
            }
        } catch (e: Exception) {
            val str2 = "获取总数据失败: " + e.message
            AppHolder.application?.let { AppLog.log(it, str2) }
        }
    }

    /** True while the app is in navigation mode and this layer is still shown. */
    fun isNavigating(): Boolean = isAdded && NavigationStateStore.isNavigating

    /** Books the trip about to start under the chosen transport (0 car, 1 bicycle, 2 walk). */
    fun book_bottom(transportType: Int) {
        // Any value other than 1 or 2 falls back to Driving.
        LocationRepository.setMoveMode(
            when (transportType) { 1 -> MoveModeEnum.Cycling; 2 -> MoveModeEnum.Walking; else -> MoveModeEnum.Driving }
        )
    }

    /** Speed and distance units of the dashboard in the chosen unit. */
    fun bindUnits() {
        val unit = AppSettings.unitSettings.unit
        binding.currentSpeedUnit.text = unit.speedUnit
        binding.speedUnit.text = unit.speedUnit
        binding.distanceUnit.text = unit.distanceUnit
        // With no current state the speed shows as zero.
        val speed = navigationFlows.current()?.currentSpeed ?: 0f
        // The raw speed is multiplied by 3600 before formatting, so 0.01f is passed as 36f.
        binding.speedText.text = UnitConverter.formatSpeed(unit, speed * 3600f)
    }
}
