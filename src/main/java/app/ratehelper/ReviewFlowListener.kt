/*
 * Second step of in-app review: when the review request completes, it either launches the review
 * sheet and hands completion to ReviewLaunchListener, or falls back to the store. onDone runs
 * right away on the failure path, and otherwise once the launch finishes.
 */
package app.ratehelper

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * requestReviewFlow 的回调。
 */
class ReviewFlowListener(
    private val manager: ReviewManager,
    private val helper: PermissionChecker,
    private val onDone: () -> Unit
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        // task.result is read only after success, because it throws on a failed task.
        if (task.isSuccessful) {
            val info = task.result
            PermissionChecker.logger.log("requestInAppReview: requestReviewFlow 成功，launchReviewFlow")
            val activity = helper.activity
            // The Play library's launchReviewFlow (inlined here by the shrinker) shows the review
            // sheet in PlayCoreDialogWrapperActivity.
            val launchTask: Task<Void?> = manager.launchReviewFlow(activity, info)
            launchTask.addOnCompleteListener(ReviewLaunchListener(helper, onDone))
        } else {
            PermissionChecker.logger.log("requestInAppReview: requestReviewFlow 失败，兜底跳 GP")
            helper.fallbackToStore()
            onDone()
        }
    }
}
