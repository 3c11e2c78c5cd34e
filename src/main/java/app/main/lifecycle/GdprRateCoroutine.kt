/*
 * Prepares rating data on the IO dispatcher, then picks the rating path for the main screen. When
 * the rate manager is ready, that newer path is used. Otherwise the rate helper either shows its
 * dialog or reports "not shown" through a callback. With no helper at all, the startup task runs
 * directly. Every call ends by stamping the current time as the first-open time.
 */
package app.main.lifecycle

import androidx.lifecycle.lifecycleScope
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import app.handlers.RateDoneCallback
import app.ratehelper.RateHelper
import app.ratehelper.RateManager
import app.ratehelper.RatePrepareTask
import app.ratehelper.ShowRateDialogTask
import app.settings2.AppPreferences
import app.subscription.GdprState
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun gdprRateCoroutine(activity: MainV20Activity) {
    withContext(Dispatchers.IO, RatePrepareTask(activity))
    val rateManager = activity.viewModel.rateManager
    val ready = RateManager.isRateReady()
    if (ready && rateManager != null) {
        val gdprReady = activity.newRateGdprReady
        // GDPR 未在展示时放行评分引导
        if (gdprReady.value == null && !GdprState.isShowing) {
            val message = "GdprRate: GDPR 未在展示，放行 newRateGdprReady=true (consentSettled=${GdprState.consentSettled})"
            val app = AppHolder.app
            if (app != null) {
                AppLog.write(app, message, 12)
            }
            // compareAndSet writes only while the flag is still null, so a value set meanwhile by
            // another path is kept.
            gdprReady.compareAndSet(null, true)
        }
        activity.lifecycleScope.g(NewRateCoroutine(activity))
    } else {
        val onRateDone = RateDoneCallback(activity, 5)
        val rateHelper = activity.viewModel.rateHelper
        if (rateHelper != null) {
            if (!rateHelper.isAvailable()) {
                onRateDone.invoke(false)
            } else if (RateHelper.isRateDone()) {
                onRateDone.invoke(false)
            } else if (AppPreferences.firstOpenAppTime != 0L &&
                System.currentTimeMillis() - AppPreferences.firstOpenAppTime >= 86400000L
            ) {
                // 距记录时间已满一天才尝试弹出评分
                activity.lifecycleScope.launch(block = ShowRateDialogTask(activity, rateHelper, activity, onRateDone))
            } else {
                onRateDone.invoke(false)
            }
        } else {
            activity.launchStartupTask()
        }
    }
    AppPreferences.firstOpenAppTime = System.currentTimeMillis()
}
