/*
 * Base for the speed pages: it wires the bottom bar's start, pause, resume, stop and reset buttons
 * to the shared TrackingManager, SpeedTracker and AppSettings state. It redraws the speed and
 * distance views from TrackingManager.currentRecord whenever one of the collected flows emits.
 * Subclasses supply updateDisplayData and updateDataStore, and may override the location, resume
 * and stop hooks. Every view access here is null-safe, so a collector that fires before initViews
 * has set the views only skips the base views. requestLocation checks permission, reports the last
 * location through onLocationUpdated, and starts or stops CurrentLocationService, while stop also
 * decides from remote config and saved usage counts whether to show the rate dialog.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import af.r0_2
import android.content.Intent
import android.content.pm.ActivityInfo
import android.location.Location
import android.os.Bundle
import android.util.Log
import androidx.activity.l_2
import androidx.datastore.preferences.protobuf.d1_2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.b_2
import common.FlowExt
import common.TrackRecord
import config.ConfigKey
import config.ConfigReader
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.datastore.UnitPreference
import gps.speedometer.gpsspeedometer.odometer.enums.PermissionCheckEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import gps.speedometer.gpsspeedometer.odometer.process.RateHelper
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import gps.speedometer.gpsspeedometer.odometer.view.MainSpeedDistanceView
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import logger.FbLogger
import org.json.JSONObject
import page.AppState
import remote.RemoteConfig
import common.AppSettings
import tracker.PermissionState
import tracker.SpeedTracker
import tracking.LocationClient
import tracking.TrackingManager
import viewmodel.MainViewModel

/**
 * Abstract base class for main functional pages (gauge, digital, map)
 * Encapsulates common business logic including lifecycle management, data binding,
 * bottom function view interactions, and permission handling.
 */
abstract class MainBaseFragment : BaseFragment() {

  companion object {

    /**
     * Redraws max speed, average speed and distance in the current unit, then passes the same
     * record to the subclass's updateDisplayData. With no current record it returns before
     * touching any view, so the displays keep their previous values. A missing speedDistanceView
     * skips only the three base views; the subclass is still called.
     */
    fun update_units_from_state(
      fragment: MainBaseFragment
    ) {
      val unit = AppSettings.currentPreference.speedAndDistanceUnit
      val data_snapshot = TrackingManager.currentRecord ?: return

      val view = fragment.speedDistanceView
      if (view != null) {
        view._destinationDisplayData.showSpeed(unit, data_snapshot.maxSpeed)
        view.averageSpeedView.showValue(unit, data_snapshot.averageSpeed)
        view.distanceView.showValue(unit, data_snapshot.distance)
      }
      fragment.updateDisplayData(unit, data_snapshot)
    }
  }
  /**
   * Scoped to the host activity, so every page fragment of that activity shares one MainViewModel
   * and its flows.
   */
  private val vm_instance: MainViewModel by activityViewModels()

  /** Location client, created lazily once location permission is granted */
  var location_provider_client: LocationClient? = null

  var speedDistanceView: MainSpeedDistanceView? = null

  /** Bottom bar with the start, pause, resume, stop and reset buttons */
  var bottomFunctionView: MainBottomFunctionView? = null

  /** Helper for the rate dialog */
  var rate_helper_instance: RateHelper? = null

  /** Stored start count plus one, taken when the start button is clicked */
  var startCount = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // One helper per fragment creation, bound to the hosting activity; the stop handler reads its
    // activity for remote config and orientation.
    rate_helper_instance = RateHelper(requireActivity())
  }

  override fun onResume() {
    super.onResume()
    // Skips the hook while a permission request is in progress or when b_2.d is set. Otherwise
    // onPermissionGranted runs on every resume, not only after a grant.
    if (b_2.d || PermissionState.isRequesting) return
    onPermissionGranted()
  }

  /**
   * Initialize views and set up bottom bar click listeners
   */
  override fun initViews() {
    bottomFunctionView = findView(R.id.mainBottomFunctionView) as MainBottomFunctionView?
    speedDistanceView = findView(R.id.mainSpeedDistanceView) as MainSpeedDistanceView?

    bottomFunctionView?.setOnMainBottomBtnClickListener(object :
        MainBottomFunctionView.OnMainBottomBtnClickListener {
      override fun stop() {
        val application = FbLogger.application
        if (application != null) {
          if (FbLogger.debug) {
            Log.i("FbLogger", "点击stop停止运动")
          }
          d1_2.k(application, "点击stop停止运动", 12)
        }
        AppState.trackId = "0"
        vm_instance.clearLocationData(requireActivity())

        // The whole rate-prompt block is bypassed when RATE_CONTROL equals the BASE value.
        rate_helper_instance?.let { helper ->
          if (ConfigReader.get(ConfigKey.RATE_CONTROL) != ConfigKey.BASE.value) {
            val rate_activity = helper.activity
            val raw_config = RemoteConfig.getRateConfig(rate_activity)
            // An empty config, a JSON without show_rate, or a parse failure all allow the prompt.
            // Only a show_rate other than 1 blocks it; for example {"show_rate":0} gives false.
            val allow_pop =
              if (raw_config != "") {
                try {
                  val json_obj = JSONObject(raw_config)
                  if (json_obj.has("show_rate")) {
                    json_obj.getInt("show_rate") == 1
                  } else {
                    true
                  }
                } catch (e: Exception) {
                  e.printStackTrace()
                  true
                }
              } else {
                true
              }

            if (allow_pop && !AppSettings.usageRecord.isRated) {
              // Counted from the stored value read now. The save runs in a coroutine and is not
              // awaited, so the checks below use this local count.
              val next_count = AppSettings.usageRecord.endCount + 1
              lifecycleScope.launch { AppSettings.usageRecord.saveEndCount(next_count) }

              // Example: a stored endCount of 1 gives 2. With no earlier rate time, saveFirstRate
              // runs and the dialog opens with the flag still false. A count of 1 shows nothing.
              if (next_count >= 2) {
                // Handed to showRateDialog. It becomes true only when an earlier rate time exists
                // and it falls on a different day from today.
                val is_stopping_retrack = Ref.BooleanRef()

                if (AppSettings.usageRecord.lastRateTime > 0L) {
                  val cal_now = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
                  val cal_last = Calendar.getInstance().apply { timeInMillis = AppSettings.usageRecord.lastRateTime }
                  // Compares calendar days in the default time zone, so 23:59 and 00:01 on the
                  // next day count as different days.
                  val is_same_day = (cal_now.get(Calendar.YEAR) == cal_last.get(Calendar.YEAR)) &&
                      (cal_now.get(Calendar.DAY_OF_YEAR) == cal_last.get(Calendar.DAY_OF_YEAR))

                  // Skip only the rate prompt; the analytics below still run
                  if (is_same_day || AppSettings.usageRecord.rateDisabled) return@let

                  lifecycleScope.launch { AppSettings.usageRecord.saveRateTime() }
                  is_stopping_retrack.element = true
                } else if (next_count == 2) {
                  lifecycleScope.launch { AppSettings.usageRecord.saveFirstRate() }
                }

                // In landscape no dialog opens here; a pending marker is saved instead.
                if (rate_activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                  lifecycleScope.launch { AppSettings.usageRecord.markRatePending() }
                } else {
                  lifecycleScope.launch {
                    helper.showRateDialog(this@MainBaseFragment, is_stopping_retrack)
                  }
                }
              }
            }
          }
        }

        // The analytics events and onStopTracking below run whether or not a rate prompt was
        // considered.
        l_2.M("end_click_first")
        l_2.L("gauge", "end_click_all")

        lifecycleScope.launch {
          onStopTracking()
        }

        // The value is bucketed by the ranges below. For example, 120 falls in 61..300 and logs
        // "time_(1,5]". Anything above 1800, and any negative value, goes to the else branch.
        val duration_val = TrackingManager.totalDistanceFlow.value

        val (dist_bucket_name, dist_bucket_first) = when (duration_val) {
          in 0L..60L -> "time_(0,1]" to "time_(0,1]_first"
          in 61L..300L -> "time_(1,5]" to "time_(1,5]_first"
          in 301L..1800L -> "time_(5,30]" to "time_(5,30]_first"
          else -> "time_(30,+∞)" to "time_(30,+∞)_first"
        }

        l_2.M(dist_bucket_first)
        l_2.L("gauge", dist_bucket_name)

        // An unknown page index logs an empty event name.
        l_2.L(
          "gauge",
          when (AppState.currentPage) {
            0 -> "end_click_gauge"
            1 -> "end_click_digital"
            2 -> "end_click_map"
            else -> ""
          }
        )
      }

      override fun start() {
        val application = FbLogger.application
        if (application != null) {
          if (FbLogger.debug) {
            Log.i("FbLogger", "点击start开始运动")
          }
          d1_2.k(application, "点击start开始运动", 12)
        }
        vm_instance.update_speed(true, requireActivity())
        // The stored count plus one is kept in the field and written back on the r0_2.b context
        // without waiting.
        startCount = AppSettings.usageRecord.startCount + 1
        val count = startCount

        l_2.M("start_click_first")
        l_2.L("gauge", "start_click_all")

        // Page index 0, 1 or 2 selects the page-specific start event; any other index logs an
        // empty name.
        l_2.L(
          "gauge",
          when (AppState.currentPage) {
            0 -> "start_click_gauge"
            1 -> "start_click_digital"
            2 -> "start_click_map"
            else -> ""
          }
        )

        lifecycleScope.launch(r0_2.b) {
          AppSettings.usageRecord.saveStartCount(count)
        }
      }

      override fun resume() {
        val application = FbLogger.application
        if (application != null) {
          if (FbLogger.debug) {
            Log.i("FbLogger", "点击resume恢复运动")
          }
          d1_2.k(application, "点击resume恢复运动", 12)
        }
        // Status 3 is set before the record is checked, so the collector at statusFlow refreshes
        // the bottom bar.
        TrackingManager.statusFlow.value = 3
        val record = TrackingManager.currentRecord
        if (record == null) {
          // If no record exists, for example after a reset made during a pause, resuming starts a
          // fresh record.
          TrackingManager.startRecord()
        } else {
          // Begin a new segment of the current record
          record.segments?.add(ArrayList())
          TrackingManager.currentRecord?.segmentDistances?.add(0.0f)
        }
      }

      override fun pause() {
        val application = FbLogger.application
        if (application != null) {
          if (FbLogger.debug) {
            Log.i("FbLogger", "点击pause暂停运动")
          }
          d1_2.k(application, "点击pause暂停运动", 12)
        }
        // Status 2 is what reset checks against: a paused tracker does not get a new record on
        // reset.
        TrackingManager.statusFlow.value = 2
        SpeedTracker.isActive = false

        // Zeroes SpeedTracker's counters, samples and last location, and empties speedFlow, so no
        // value from before the pause stays in them.
        SpeedTracker.currentSpeed = 0.0f
        SpeedTracker.sampleCount = 0
        SpeedTracker.totalSpeed = 0.0f
        SpeedTracker.maxSpeed = 0.0f
        SpeedTracker.speedSamples.clear()
        SpeedTracker.sampleIndex = 0
        SpeedTracker.lastLocation = null
        SpeedTracker.speedFlow.value = null

        l_2.M("pause_click_first")
        l_2.L("gauge", "pause_click")
      }

      override fun reset() {
        val application = FbLogger.application
        if (application != null) {
          if (FbLogger.debug) {
            Log.i("FbLogger", "点击reset重置运动数据")
          }
          d1_2.k(application, "点击reset重置运动数据", 12)
        }
        // Drops the current record and clears the speed and distance state before deciding whether
        // to start over.
        TrackingManager.currentRecord = null
        SpeedTracker.reset()
        TrackingManager.distanceFlow.value = null
        TrackingManager.totalDistanceFlow.value = 0L
        val status = TrackingManager.statusFlow.value
        // Only status 1 or 3 gets a fresh record. After a pause (2) the record stays null until
        // resume creates one.
        if (status == 1 || status == 3) {
          TrackingManager.startRecord()
        }
        // Triggers the restartFlow collector in bindData. If no record was started, that redraw
        // returns early and the old values stay on screen.
        vm_instance.restartFlow.value = true

        l_2.M("reset_click_first")
        l_2.L("gauge", "reset_click")
      }
    })
  }

  /**
   * Collect the state flows and update the views
   */
  open fun bindData() {
    // Each call launches six collectors in lifecycleScope, so calling bindData twice doubles every
    // redraw.
    lifecycleScope.launch {
      vm_instance.resetRestartFlow.collect {
        update_units_from_state(this@MainBaseFragment)
      }
    }

    lifecycleScope.launch {
      // Both distance flows pass through FlowExt.withLifecycle with RESUMED, while the other four
      // flows are collected directly for the scope's lifetime.
      FlowExt.withLifecycle(
        TrackingManager.distanceFlow,
        lifecycle,
        Lifecycle.State.RESUMED,
      )
          .collect {
            update_units_from_state(this@MainBaseFragment)
          }
    }

    lifecycleScope.launch {
      // Every status change from the bottom-bar handlers refreshes the button state.
      TrackingManager.statusFlow.collect {
        refreshBottomFunctionView()
      }
    }

    lifecycleScope.launch {
      FlowExt.withLifecycle(TrackingManager.totalDistanceFlow, lifecycle, Lifecycle.State.RESUMED)
          .collect {
            update_units_from_state(this@MainBaseFragment)
          }
    }

    lifecycleScope.launch {
      // A preference change reaches the subclass first and then refreshes the bottom bar.
      AppSettings.preferenceFlow.collect { preference ->
        updateDataStore(preference)
        refreshBottomFunctionView()
      }
    }

    lifecycleScope.launch {
      vm_instance.restartFlow.collect {
        update_units_from_state(this@MainBaseFragment)
      }
    }
  }

  /**
   * Check location permission; when granted, report the last known location and
   * start the location service, otherwise stop the service
   */
  fun requestLocation() {
    lifecycleScope.launch {
      // The check runs inside the coroutine. The result decides both the location report and
      // whether the service is started or stopped.
      val is_granted = vm_instance.permissionChecker.hasPermission(requireActivity(), PermissionCheckEnum.REQUEST_LOCATION)
      if (is_granted) {
        val context = requireActivity()
        // The client is created once with the application context and reused on later calls.
        if (location_provider_client == null) {
          location_provider_client = LocationClient(context.applicationContext)
        }
        val loc = location_provider_client?.getLastLocation()
        // Both flags are passed as true. The location is null when there is no client result.
        onLocationUpdated(loc, true, true)
      }

      if (is_granted) {
        // Starts the service only if it is not already running. Start failures are swallowed, so
        // the subclass is not told.
        if (!CurrentLocationService.isRunning) {
          try {
            val intent =
                Intent(requireActivity(), CurrentLocationService::class.java)
            requireActivity().startService(intent)
          } catch (e: Exception) {
            // service start failures are ignored
          }
        }
      } else {
        // Without permission the service is stopped, whether or not it was running.
        try {
          val intent =
              Intent(requireActivity(), CurrentLocationService::class.java)
          requireActivity().stopService(intent)
        } catch (e: Exception) {
          // service stop failures are ignored
        }
      }
    }
  }

  /**
   * Refresh the bottom function view
   */
  open fun refreshBottomFunctionView() {
    bottomFunctionView?.refreshState()
  }

  /**
   * Update speed display data for the current mode
   * @param unit The speed unit to display
   * @param data The data to display
   */
  abstract fun updateDisplayData(unit: SpeedAndDistanceUnitEnum, data: TrackRecord)

  /**
   * Apply changed unit preferences
   * @param preference The new unit preference settings
   */
  abstract fun updateDataStore(preference: UnitPreference)

  /**
   * Update speed and distance display units
   * Subclasses implement mode-specific unit update logic
   * @param speedUnit The new speed unit to apply
   */
  abstract fun updateSpeedUnit(speedUnit: SpeedAndDistanceUnitEnum)

  /**
   * Called with the last known location; subclasses can override
   * @param location The last known location, or null
   */
  open fun onLocationUpdated(
      location: Location?,
      refreshFootprint: Boolean,
      checkFollowCamera: Boolean
  ) {
  }

  /** Hook called from onResume */
  open fun onPermissionGranted() {}

  /** Hook for subclasses when tracking stops */
  open fun onStopTracking() {}

  /** Get ViewModel instance for data binding */
  fun getViewModel() = vm_instance
}
