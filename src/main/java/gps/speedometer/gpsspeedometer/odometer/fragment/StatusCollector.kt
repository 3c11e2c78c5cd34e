/*
 * Reacts to each recording-status value from the fragment's flow: 2 pauses the recording, 1 sends
 * start events once while pendingStartCount is positive, and 0 or -2 mark the view model idle and
 * optionally reset. Every value, including any outside these four, is then handed to
 * bottomFunctionView.updateState, so the bottom controls follow the status even when no branch
 * matches. The fragment is shared mutable state here: the 1 branch zeroes its pendingStartCount.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import android.util.Log

import androidx.activity.l_2
import androidx.datastore.preferences.protobuf.d1_2

import appstate.AppRuntime

import kotlinx.coroutines.flow.FlowCollector

import logger.FbLogger

import theme.GaugeStyleConfig

class StatusCollector(private val mainBaseFragment: MainBaseFragment) : FlowCollector<Int> {

    override suspend fun emit(statusValue: Int) {
        when (statusValue) {
            2 -> {
                mainBaseFragment.pauseRecording()
                val tag = "MainBaseFragment 暂停运动"
                val application = FbLogger.application
                if (application != null) {
                    // The tag reaches Logcat only when FbLogger.debugEnabled is set, and this
                    // whole logging step is skipped while FbLogger.application is null.
                    if (FbLogger.debugEnabled) {
                        Log.i("FbLogger", tag)
                    }
                    d1_2.k(application, tag, 12)
                }
            }
            1 -> {
                val pendingStartCount = mainBaseFragment.pendingStartCount
                // pendingStartCount works as a one-shot gate: the events below fire only on the
                // first 1 after it became positive, because it is set to 0 right after.
                if (pendingStartCount > 0) {
                    l_2.M("start_success_first")
                    l_2.L("gauge", "start_success_all")
                    // The event name follows GaugeStyleConfig.style: 0 gives the gauge name, 1 the
                    // digital name, 2 the map name, and any other style sends an empty string.
                    val style = GaugeStyleConfig.style
                    l_2.L(
                        "gauge",
                        when (style) {
                            0 -> "start_success_gauge"
                            1 -> "start_success_digital"
                            2 -> "start_success_map"
                            else -> ""
                        }
                    )
                    mainBaseFragment.pendingStartCount = 0
                    val tag2 = "MainBaseFragment 开始运动"
                    val application = FbLogger.application
                    if (application != null) {
                        if (FbLogger.debugEnabled) {
                            Log.i("FbLogger", tag2)
                        }
                        d1_2.k(application, tag2, 12)
                    }
                }
            }
            // 0 and -2 run identical steps: mark the view model idle, reset the recording only
            // when resetAfterStop is configured, and log a tag embedding the status value.
            0 -> {
                with(mainBaseFragment.viewModel()) { this.isIdle.value = true }
                if (AppRuntime.config.resetAfterStop) {
                    mainBaseFragment.resetRecording()
                }
                val tag3 = "MainBaseFragment 停止运动: $statusValue"
                val application = FbLogger.application
                if (application != null) {
                    if (FbLogger.debugEnabled) {
                        Log.i("FbLogger", tag3)
                    }
                    d1_2.k(application, tag3, 12)
                }
            }
            -2 -> {
                // Same steps as the 0 branch; the logged tag differs only by the status number it
                // contains.
                with(mainBaseFragment.viewModel()) { this.isIdle.value = true }
                if (AppRuntime.config.resetAfterStop) {
                    mainBaseFragment.resetRecording()
                }
                val tag3 = "MainBaseFragment 停止运动: $statusValue"
                val application = FbLogger.application
                if (application != null) {
                    if (FbLogger.debugEnabled) {
                        Log.i("FbLogger", tag3)
                    }
                    d1_2.k(application, tag3, 12)
                }
            }
        }
        // Runs after the when for every status, so statuses without a branch still update the
        // bottom view; a null view is skipped.
        val bottomView = mainBaseFragment.bottomFunctionView
        if (bottomView != null) {
            bottomView.updateState(statusValue)
        }
    }
}
