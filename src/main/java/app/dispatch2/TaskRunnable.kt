/*
 * Runs one of five cleanup or bookkeeping actions, chosen by `kind`, on a single target cast to
 * the type that action expects. Kind 0 counts down a permission manager's pending count and
 * releases it at zero. Kind 1 appends a diagnostic line about process state to a log file. The
 * other kinds clear or destroy one held resource. Kinds 2 and 4 null out what they handled, so
 * running them again does nothing.
 */
package app.dispatch2

import android.app.ActivityManager
import androidx.activity.d_2.i_2
import app.ads.WebViewHolder
import app.boot.DirectBootChecker
import app.metrics.OptionsProvider
import app.subscription.ProcessLogHelper
import closeables.Logger2
import com.my.target.a_2
import gps.speedometer.gpsspeedometer.odometer.BaseApplication

public class TaskRunnable(
    public val target: Any,
    public val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as PermissionManager
                // At 1 the count drops to 0 and `onReleased` fires. At 0 it drops to -1, which
                // throws with "-1" as the message. The stored count is left at the new value in
                // both cases.
                val remaining = manager.pendingCount + (-1)
                manager.pendingCount = remaining
                val threshold = 0
                if (remaining <= threshold) {
                    val current = manager.pendingCount
                    if (current < threshold) {
                        val str = current.toString()
                        throw IllegalStateException(str)
                    }
                    manager.listener.onReleased()
                }
            }
            1 -> {
                val application = target as BaseApplication
                // Every failure inside this block is caught and dropped, so a broken options
                // lookup or log write never reaches the caller.
                try {
                    // The result is comma-joined, for example "Options is
                    // null,inDirectBoot,pidCount=2". When options exist and storage is unlocked,
                    // it starts with a comma, as in ",pidCount=1".
                    val str = StringBuffer()
                    val options = OptionsProvider.getOptions(application)
                    var optionsMissing = true
                    if (options != null) {
                        optionsMissing = false
                    }
                    if (optionsMissing) {
                        str.append("Options is null")
                    }
                    val unlocked = DirectBootChecker.isUnlocked(application)
                    if (!unlocked) {
                        str.append(",")
                        str.append("inDirectBoot")
                    }
                    // "activity" is the platform's `Context.ACTIVITY_SERVICE` name.
                    val service = application.getSystemService("activity")
                    val activityManager = service as ActivityManager
                    // The platform may return null here, which leaves `pidCount` at 0.
                    val processes: List<ActivityManager.RunningAppProcessInfo?>? = activityManager.runningAppProcesses
                    var pidCount: Int = 0
                    val processName = ProcessLogHelper.getProcessName()
                    if (processes != null) {
                        // Count the running processes that share this app's process name.
                        for (info in processes) {
                            if (info != null) {
                                val name = info.processName
                                if (name == processName) {
                                    pidCount++
                                }
                            }
                        }
                    }
                    str.append(",")
                    str.append("pidCount=$pidCount")
                    // Locking on `ProcessLogHelper` keeps this append from interleaving with other
                    // code that locks the same object.
                    synchronized(ProcessLogHelper) {
                        Logger2.append(
                            ProcessLogHelper.getFirebaseLogFile(application),
                            str.toString()
                        )
                    }
                }
                catch (finished: Throwable) {
                }
            }
            2 -> {
                val controller = target as a_2
                val pending = controller.b
                // After `cancel(true)`, `b` is set to null, so a repeat run skips this branch.
                if (pending != null) {
                    pending.cancel(true)
                    controller.b = null
                }
            }
            3 -> {
                val holder = target as WebViewHolder
                val webView = holder.webView
                if (webView != null) {
                    try {
                        // `webView` is not cleared afterwards, so a second run calls `destroy`
                        // again on the same view.
                        webView.destroy()
                    }
                    catch (th: Throwable) {
                        WebViewHolder.handleError(th)
                    }
                }
            }
            else -> {
                val holder = target as i_2
                val runnable = holder.b
                if (runnable != null) {
                    // `b` is only cleared after `run()` returns, so if it throws, the runnable
                    // stays set and runs again next time.
                    runnable.run()
                    holder.b = null
                }
            }
        }
    }
}
