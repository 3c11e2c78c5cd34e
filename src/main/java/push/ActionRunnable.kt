/*
 * Runs one of three actions by type, casting target, first and second to the classes each case
 * needs.
 */
package push

import android.content.Intent
import android.view.View
import com.google.android.gms.tasks.TaskCompletionSource
import executors.ExecutorHolder
import executors.TaskRunner
import executors.TextPostRunnable

class ActionRunnable(val target: Any, val first: Any, val second: Any, val type: Int) : Runnable {
    public override fun run() {
        when (type) {
            0 -> {
                val intentProcessor = target as IntentProcessor
                val intent = first as Intent
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                val requestCode = IntentProcessor.REQUEST_CODE
                try {
                    intentProcessor.handleIntent(intent)
                } finally {
                    taskCompletionSource.b(null)
                }
            }
            1 -> {
                val executorHolder = target as ExecutorHolder
                val runnable = first as Runnable
                val completion = second as TaskRunner.Completion
                // The runnable and completion are wrapped and handed to the holder's executor
                // instead of being run here.
                executorHolder.executor.execute(TextPostRunnable(0, runnable, completion))
            }
            else -> {
                val controller = target as androidx.fragment.app.g_2
                val animationInfo = second as androidx.fragment.app.g_2.a_2
                // The view transition on the view from first ends before animationInfo.a() is
                // called.
                controller.a.endViewTransition(first as View)
                animationInfo.a()
            }
        }
    }
}
