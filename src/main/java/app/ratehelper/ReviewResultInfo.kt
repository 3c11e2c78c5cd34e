/*
 * Builds the result-page return parameters each time it is invoked. It bumps the stored return
 * count, reads two remote thresholds and pairs them with the stored triggered flags.
 */
package app.ratehelper

import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import prefs.PreferenceUtil
import app.settings2.NewRateStore

/**
 * 结算页返回时的评分参数：结算次数自增，并读取云控 rate_resultBack1 / rate_resultBack2（默认 1 / 6）。
 */
class ReviewResultInfo(private val helper: NewRateHelper) {

    operator fun invoke(): NewRateHelper.ResultInfo {
        // Each invocation increments the count, so invoking it twice for one return counts two.
        NewRateStore.resultBackCount = NewRateStore.resultBackCount + 1
        val finalCount = NewRateStore.resultBackCount

        var back1 = 1
        try {
            val value = PreferenceUtil.getRemoteConfigABTest("rate_resultBack1", "1")
            // A non-numeric value such as "x" leaves back1 at 1, and any exception from the config
            // lookup is swallowed with the same result.
            val parsed = value.toIntOrNull()
            if (parsed != null) {
                back1 = parsed
            }
        } catch (e: Exception) {
        }
        val back1Log = "NewRate: rateResultBack1 = $back1 (云控/默认)"
        val app1 = AppHolder.app
        if (app1 != null) {
            AppLog.log(app1, back1Log)
        }

        var back2 = 6
        try {
            val value = PreferenceUtil.getRemoteConfigABTest("rate_resultBack2", "6")
            // Same fallback as back1, written with the elvis operator: an unparseable value gives
            // 6.
            back2 = value.toIntOrNull() ?: 6
        } catch (e: Exception) {
        }
        val back2Log = "NewRate: rateResultBack2 = $back2 (云控/默认)"
        val app2 = AppHolder.app
        if (app2 != null) {
            AppLog.log(app2, back2Log)
        }

        return NewRateHelper.ResultInfo(
            resultBackCount = finalCount,
            isTriggeredResultBack1 = NewRateStore.triggeredResultBack1,
            resultBackCountForC1 = back1,
            isTriggeredResultBack2 = NewRateStore.triggeredResultBack2,
            resultBackCountForC2 = back2
        )
    }
}
