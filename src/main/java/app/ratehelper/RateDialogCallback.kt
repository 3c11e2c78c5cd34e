/*
 * Listener for the active rating dialog. Its callbacks share submitted and reviewPending with the
 * dialog that created them, so onDismissed can tell whether a rating was given and whether in-app
 * review now owns the result. Five stars lead either to the store or to an in-app review whose
 * listeners finish through resultCallback, and a feedback choice opens the feedback page.
 */
package app.ratehelper

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.listener.RateDialogListener
import app.navigation2.ResultCallback
import E8.f_2
import E8.i_2
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * showActiveDialog 中弹窗的回调。
 */
class RateDialogCallback(
    private val submitted: Ref.BooleanRef,
    private val helper: NewRateHelper,
    private val owner: LifecycleOwner,
    private val reviewPending: Ref.BooleanRef,
    private val onResult: ((Boolean) -> Unit)?
) : RateDialogListener {
    override fun onDismissed() {
        NewRateHelper.logger.log("dismissDialog: isSubmit=${submitted.element} trigger=${helper.trigger} inAppReviewPending=${reviewPending.element}")
        // With no submission, closing the dialog counts as zero stars, logged both overall and per
        // scene.
        if (!submitted.element) {
            val scenarioName = NewRateHelper.sceneName(helper.trigger)
            NewRateHelper.logEvent("star_0")
            NewRateHelper.logEvent("star_0_$scenarioName")
        }
        // Once onPositive has chosen in-app review, onResult is left to that flow instead of being
        // reported here.
        if (!reviewPending.element) {
            onResult?.invoke(submitted.element)
        }
    }

    override fun onPositive() {
        submitted.element = true
        NewRateHelper.recordStars(helper, 5)
        owner.lifecycleScope.launch(Dispatchers.IO, block = MarkFinishedAction(2, null))
        val trigger = helper.trigger
        // Example: a Setting trigger, or any trigger on the first active prompt, goes straight to
        // the store; a later non-Setting prompt tries in-app review.
        if (trigger == NewRateHelper.Trigger.Setting || helper.isFirstActive) {
            val isFirst = helper.isFirstActive
            NewRateHelper.logger.log("rateUs(5★): trigger=$trigger isFirstActive=$isFirst -> 跳 Google Play")
            helper.fallbackToStore()
        } else {
            NewRateHelper.logger.log("rateUs(5★): trigger=$trigger 非首次 -> In-App Review")
            reviewPending.element = true
            val resultCallback = ResultCallback(onResult, 3)
            val logger2 = NewRateHelper.logger
            NewRateHelper.hasShownReviewPage = false
            logger2.log("requestInAppReview: 请求 In-App Review flow")
            try {
                val activityFun = helper.activity
                val ctx = activityFun.applicationContext ?: activityFun
                val reviewManager = f_2(
                    i_2(ctx)
                )
                reviewManager.a().addOnCompleteListener(
                    ReviewFlowListener(reviewManager, helper, resultCallback)
                )
            } catch (ex: Throwable) {
                // Any failure while building or requesting the review falls back to the store and
                // still fires resultCallback, so the caller gets an answer.
                NewRateHelper.logger.log("requestInAppReview: 异常 ${ex.javaClass.simpleName}:${ex.message}，兜底跳 GP")
                helper.fallbackToStore()
                resultCallback()
            }
        }
    }

    override fun onFeedback(i: Int) {
        // Marking submitted stops the later dismissal from logging zero stars; the star count is
        // recorded without a range check.
        submitted.element = true
        val helperInfo = helper
        NewRateHelper.recordStars(helperInfo, i)
        owner.lifecycleScope.launch(Dispatchers.IO, block = MarkFinishedAction(2, null))
        NewRateHelper.logger.log("feedback($i★): 跳 FeedbackActivity")
        val activityFun = helperInfo.activity
        activityFun.startActivity(Intent(activityFun, FeedbackActivity::class.java))
    }
}
