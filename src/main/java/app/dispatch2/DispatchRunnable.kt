/*
 * Runs one of four unrelated actions, chosen by `kind`, on the two values it holds. `first` and
 * `second` are cast to the types that action needs, so a wrong pairing fails with a
 * ClassCastException when the task runs. Kind 0 dispatches an observer entry through a holder's
 * registry, 1 hands a code and context to `L5_2.a`, 2 notifies every listener of a source's state,
 * and any other kind finishes a scheduled job.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.content.Context
import app.events.EventSource
import app.listeners.EventListener
import app.observe.ObserverEntry
import app.sdk.SdkConstants
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.media.L5_2

public class DispatchRunnable(
    public val kind: Int,
    public
    val first: Any,
        public val second: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = first as RegistryHolder
                val entry = second as ObserverEntry
                // The empty block takes and releases the entry's monitor, so dispatch waits until
                // no other thread holds that lock.
                synchronized(entry) {}
                val binding = holder.binding
                val sdkInt = SdkConstants.sdkInt
                binding.registry.dispatcher.dispatch(entry)
            }
            1 -> {
                val code = first as Int
                val context = second as Context
                L5_2.a(code, context)
            }
            2 -> {
                val list = first as List<EventListener>
                val source = second as EventSource
                // Each listener gets the state read fresh from the source at its turn.
                for (listener in list) {
                    listener.onStateChanged(source.state)
                }
            }
            else -> {
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                val ignored = JobInfoSchedulerService.a
                // Passing false to `jobFinished` tells JobScheduler not to reschedule this job.
                service.jobFinished(params, false)
            }
        }
    }
}
