/*
 * Runs one of ten jobs chosen by type, each on its own cast target. The jobs include syncing a
 * messaging proxy-retention setting, forwarding to SDK helpers, cancelling a worker's job, and
 * adjusting a divider. The rest start constrained work with a timeout or collapse a bottom view.
 */
package push

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import androidx.work.CoroutineWorker
import app.binding.ListItemBinding
import com.google.android.gms.cloudmessaging.zzv
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.media.Ik
import com.inmobi.media.a2_2
import com.inmobi.media.la_2
import com.inmobi.media.na_2
import com.inmobi.media.xa_2
import dispatch.DirectExecutor
import futures.AbstractFuture
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import rpcrequest.RpcRequest
import systemalarm.DelayMetCommandHandler
import worklog.WorkLogger
import workutils.WorkTimer
import java.io.IOException

class WorkRunnable(val target: Any, val type: Int) : Runnable {
    public override fun run() {
        when (type) {
            0 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val context = firebaseMessaging.c
                ProxyInitializer.initialize(context)
                val f = firebaseMessaging.f()
                // On API 29 and up, the retention flag is sent only when the stored preference is
                // missing or differs from the current value, so repeated runs with an unchanged
                // value send nothing.
                if (Build.VERSION.SDK_INT >= 29) {
                    val preferences = ProxyPreferences.getPreferences(context)
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != f) {
                        val task: Task<*>
                        val rpc = firebaseMessaging.d.c
                        // When rpc.c.a() is below 241100000, the task fails with
                        // SERVICE_NOT_AVAILABLE and the success listener never runs.
                        if (rpc.c.a() >= 241100000) {
                            val bundle = Bundle()
                            bundle.putBoolean("proxy_retention", f)
                            val messenger = zzv.a(rpc.b)
                            // The counter is read and then increased under the messenger's lock,
                            // so concurrent requests get distinct ids. The postfix form makes the
                            // id the value from before the increase.
                            val requestId = synchronized(messenger) {
                                messenger.d++
                            }
                            task = messenger.b(RpcRequest(requestId, 4, bundle))
                        } else {
                            task = Tasks.forException<Any>(IOException("SERVICE_NOT_AVAILABLE"))
                        }
                        task.addOnSuccessListener(DirectExecutor(), ProxyRetentionListener(context, f))
                    }
                }
                // e() runs only while f() is true, whatever happened in the API-level branch
                // above.
                if (firebaseMessaging.f()) {
                    firebaseMessaging.e()
                }
            }
            1 -> {
                Ik.a(target as Ik)
            }
            2 -> {
                a2_2.f(target as a2_2)
            }
            3 -> {
                la_2.a(target as la_2)
            }
            4 -> {
                na_2.c(target as na_2)
            }
            5 -> {
                xa_2.b(target as xa_2)
            }
            6 -> {
                val coroutineWorker = target as CoroutineWorker
                // The worker's job e is cancelled only when its future f holds a cancellation.
                if (coroutineWorker.f.value is AbstractFuture.Cancellation) {
                    coroutineWorker.e.cancel(null)
                }
            }
            7 -> {
                val dividerView = (target as ListItemBinding).dividerView
                val layoutParams = dividerView.getLayoutParams() as LinearLayout.LayoutParams
                // Gravity 48 is set on the divider's existing LinearLayout params, which are
                // written back so the change applies.
                layoutParams.gravity = 48
                dividerView.setLayoutParams(layoutParams)
            }
            8 -> {
                val commandHandler = target as DelayMetCommandHandler
                // The change of state from 0 to 1 acts as a guard: a later run that finds 1 only
                // logs.
                if (commandHandler.currentState == 0) {
                    commandHandler.currentState = 1
                    WorkLogger.get().debug(DelayMetCommandHandler.TAG, "onAllConstraintsMet for " + commandHandler.workId)
                    if (commandHandler.dispatcher.processor.startWork(commandHandler.token, null)) {
                        val workTimer = commandHandler.dispatcher.workTimer
                        val workId = commandHandler.workId
                        // Under the timer lock, any existing timer for the work id is stopped
                        // before a new timer and its listener are registered. The new timer fires
                        // after 600000 ms, which is ten minutes.
                        synchronized(workTimer.lock) {
                            WorkLogger.get().debug(WorkTimer.TAG, "Starting timer for " + workId)
                            workTimer.stopTimer(workId)
                            val timerRunnable = WorkTimer.TimerRunnable(workTimer, workId)
                            workTimer.timerMap.put(workId, timerRunnable)
                            workTimer.listeners.put(workId, commandHandler)
                            (workTimer.scheduler.handler as Handler).postDelayed(timerRunnable, 600000L)
                        }
                    } else {
                        // If the processor refuses to start the work, the handler cleans up
                        // instead of setting a timer.
                        commandHandler.cleanUp()
                    }
                } else {
                    WorkLogger.get().debug(DelayMetCommandHandler.TAG, "Already started work for " + commandHandler.workId)
                }
            }
            else -> {
                MainBottomFunctionView.collapse(target as MainBottomFunctionView)
            }
        }
    }
}
