/*
 * Collects gdprRateReady and, on each true value, waits 150 ms and starts location tracking. If
 * the guide is skipped it moves the pager to item 3. Otherwise it shows the guide, the upgrade
 * dialog when needsNotifyCheck is set, and the user guide, then sends the first gauge analytics
 * events, guarded by a shared flag.
 */
package app.main.lifecycle

import app.analytics.Analytics
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import flags.GaugeFlags
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun MainV20Activity.collectPermissionReady() {
    gdprRateReady.collect(PermissionStateCollector(this))
}

class PermissionStateCollector(
    private val activity: MainV20Activity,
) : FlowCollector<Boolean?> {

    override suspend fun emit(granted: Boolean?) {
        handlePermissionResult(granted)
    }

    suspend fun handlePermissionResult(granted: Boolean?) {
        if (granted != true) return

        delay(150L)

        AppHolder.application?.let {
            AppLog.log(it, "首次进入开始检查权限>>>>>>>>>>>>", 12)
        }

        activity.locationRequestManager.startLocationTracking(activity)

        // Returning early here means the upgrade dialog, user guide and gauge events are all
        // skipped on this path.
        if (activity.guideController.shouldSkipGuide()) {
            activity.viewpager.currentItem = 3
            return
        }

        activity.guideController.showGuide()

        if (activity.needsNotifyCheck) {
            activity.showAppUpgradeDialog()
        }

        activity.userGuideManager.show()

        // The first gauge view is reported only once per process
        if (!GaugeFlags.visibleFirstSent) {
            GaugeFlags.visibleFirstSent = true
            Analytics.logSingleEvent("gauge_visible_first")
            Analytics.logEvent("gauge", "gauge_visible")
        }
    }
}
