/*
 * Handles an integer run state observed by the fragment. State 1 records start-success analytics
 * events and shows a toast. States -2 and 0 show a stop toast, and 2 shows a pause toast. Every
 * value, including unlisted ones, is then passed to the bottom function view.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment

import app.analytics.Analytics
import common.GaugeConfig
import logging.LogFactory
import appcontext.AppContextHolder
import util.ToastUtil

/** Reacts to run-state changes observed by the fragment. */
class RunStateLambda(private val fragment: MainBaseFragmentV20) : suspend (Int) -> Unit {

    override suspend fun invoke(it: Int) {
        when (it) {
            1 -> {
                Analytics.record("start_success_first")
                Analytics.track("gauge", "start_success_all")
                // Event names embed the current gauge type name, so each gauge type is counted
                // separately; the page name adds a per-page variant.
                Analytics.track("gauge", "start_${GaugeConfig.instance.gaugeType.name}_success_all")
                Analytics.mark("start_success_first")
                val gaugeName = fragment.pageName()
                Analytics.track("gauge", "start_success_$gaugeName")
                Analytics.track("gauge", "start_${GaugeConfig.instance.gaugeType.name}_success_$gaugeName")
                AppContextHolder.app?.let { ToastUtil.show(it, "MainBaseFragment 开始运动") }
            }
            -2, 0 -> {
                // Only this branch catches exceptions: a failure is logged under the Speedometer
                // tag and still reaches the bottom view update.
                try {
                    AppContextHolder.app?.let { ToastUtil.show(it, "MainBaseFragment 停止运动") }
                } catch (exception: Exception) {
                    LogFactory.logger("Speedometer").log("tryRun $exception")
                }
            }
            2 -> {
                AppContextHolder.app?.let { ToastUtil.show(it, "MainBaseFragment 暂停运动") }
            }
        }

        fragment.bottomFunctionView?.updateState(it)
    }
}
