package app.ratehelper

import app.navigation2.ResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** 评价流程结束回调：未展示内置弹窗时兜底跳 GP。 */
class ReviewLaunchListener(
    private val helper: NewRateHelper,
    private val onDone: ResultCallback
) : OnCompleteListener<Void?> {

    override fun onComplete(task: Task<Void?>) {
        NewRateHelper.logger.log("requestInAppReview: launch 完成 hasShownReviewPage=${NewRateHelper.hasShownReviewPage}")
        if (!NewRateHelper.hasShownReviewPage) {
            NewRateHelper.logger.log("requestInAppReview: 无配额（未展示内置弹窗），兜底跳 GP")
            helper.fallbackToStore()
        }
        onDone()
    }
}
