package app.ratehelper

import android.content.Intent
import app.navigation2.ResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import E8.b_2
import E8.e_2
import E8.f_2

/**
 * requestReviewFlow 的回调。
 */
class ReviewFlowListener(
    private val manager: f_2,
    private val helper: NewRateHelper,
    private val onDone: ResultCallback
) : OnCompleteListener<b_2> {

    override fun onComplete(task: Task<b_2>) {
        if (task.isSuccessful) {
            val info = task.result
            NewRateHelper.logger.log("requestInAppReview: requestReviewFlow 成功，launchReviewFlow")
            val activity = helper.activity
            // info.b() 为 true 时不拉起页面，直接返回已完成的 Task；否则经 PlayCoreDialogWrapperActivity 拉起评价页
            val launchTask: Task<Void?> = if (info.b()) {
                Tasks.forResult(null)
            } else {
                val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra("confirmation_intent", info.a())
                intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                val source = TaskCompletionSource<Void?>()
                intent.putExtra("result_receiver", e_2(manager.b, source))
                activity.startActivity(intent)
                source.task
            }
            launchTask.addOnCompleteListener(ReviewLaunchListener(helper, onDone))
        } else {
            NewRateHelper.logger.log("requestInAppReview: requestReviewFlow 失败，兜底跳 GP")
            helper.fallbackToStore()
            onDone()
        }
    }
}
