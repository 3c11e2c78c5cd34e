/*
 * Final step of in-app review: when the launch ends, the store opens if no review sheet wrapper
 * was created, and onDone runs in both cases.
 */
package app.ratehelper

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import dialogs.PlayCoreDialogState

/** 评价流程结束回调：未展示内置弹窗时兜底跳 GP。 */
class ReviewLaunchListener(
    private val helper: PermissionChecker,
    private val onDone: () -> Unit
) : OnCompleteListener<Void?> {

    override fun onComplete(task: Task<Void?>) {
        PermissionChecker.logger.log("requestInAppReview: launch 完成 hasShownReviewPage=${PlayCoreDialogState.wrapperCreated}")
        if (!PlayCoreDialogState.wrapperCreated) {
            PermissionChecker.logger.log("requestInAppReview: 无配额（未展示内置弹窗），兜底跳 GP")
            helper.fallbackToStore()
        }
        onDone()
    }
}
