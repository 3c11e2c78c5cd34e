/*
 * Collects the activity's newRateGdprReady flow and logs every emission. On a true value it waits
 * 150 ms and starts location tracking. It then runs the banner view model's permission checker if
 * one exists, and otherwise falls back to the activity's delayed guide.
 */
package app.main.lifecycle

import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import app.ui.handlers.ClickHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun MainV20Activity.requestNewRatePermission() {
    newRateGdprReady.collect(RatePermissionStateCollector(this))
}

class RatePermissionStateCollector(
    private val activity: MainV20Activity,
) : FlowCollector<Boolean?> {

    override suspend fun emit(granted: Boolean?) {
        handleNewRateResult(granted)
    }

    suspend fun handleNewRateResult(granted: Boolean?) {
        AppHolder.application?.let {
            AppLog.log(it, "GdprRate: requestPermissionWithNewRate collect newRateGdprReady=$granted", 12)
        }

        // Null is treated like false, so only an explicit true goes on to tracking and permission
        // checks.
        if (granted != true) return

        delay(150L)

        AppHolder.application?.let {
            AppLog.log(it, "首次进入开始检查权限(新评分)>>>>>>>>>>>>", 12)
        }

        activity.locationRequestManager.startLocationTracking(activity)

        val permissionChecker = activity.bannerViewModel.permissionChecker
        if (permissionChecker != null) {
            permissionChecker.check(activity, ClickHandler(activity, 8))
        } else {
            activity.delayThenRunGuide()
        }
    }
}
