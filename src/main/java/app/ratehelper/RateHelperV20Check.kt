/*
 * Suspends until owner is resumed, then sets the second-day flag and shows the helper's first
 * dialog to callbackOwner; if owner is destroyed first, the block never runs.
 */
package app.ratehelper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import app.navigation.callbacks.ClickDispatchFunction1
import app.settings2.AppPreferences

suspend fun checkRateOnMain(
    owner: LifecycleOwner,
    helper: RateHelperV20,
    callbackOwner: LifecycleOwner,
    onResult: ClickDispatchFunction1)
{
    // 等 owner 进入 RESUMED 后再弹出评分弹窗
    owner.withResumed {
        val t = true
        AppPreferences.instance.showRateDialogWhenSecondDay = t
        helper.showDialog(callbackOwner, null, onResult)
    }
}
