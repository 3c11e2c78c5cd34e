/*
 * Each branch casts b and c to the types it expects, so a mismatched pair fails with
 * ClassCastException only when run() executes. Branch 0 releases a CountDownLatch held in c.
 * Branch 1 settles a ConstraintTrackingWorker's future while holding its lock. The remaining
 * branch passes a payload to a listener reached through the dispatcher.
 */
package j9

import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import f9.f0_2
import g6.e_2
import g6.h_2
import j6.j_2
import j6.t_2
import j6.u_2
import k7.G_2
import u6.C_2
import java.util.concurrent.CountDownLatch

// Runs one of three tasks, selected by [a], on the objects [b] and [c].
internal class c_2(@JvmField val a: Int, @JvmField val b: Any, @JvmField val c: Any) : java.lang.Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val forcedSenderLoader = b as d_2
                // Any exception inside the try is swallowed, so the countdown that follows always
                // runs and a thread waiting on c is released.
                try {
                    val transport: h_2<f0_2> = forcedSenderLoader.h
                    val priority: e_2 = e_2.HIGHEST
                    if (transport !is t_2) {
                        val str = "TRuntime.".concat("ForcedSender")
                        // Level 5 matches Log.WARN, so the warning is written only when this tag
                        // is enabled at that level.
                        if (Log.isLoggable(str, 5)) {
                            Log.w(
                                str,
                                String.format("Expected instance of `TransportImpl`, got `%s`.", transport),
                            )
                        }
                    } else {
                        val context: j_2 = transport.a.d(priority)
                        u_2.a().d.a(context, 1)
                    }
                }
                catch (ignored: Exception) {}
                (c as CountDownLatch).countDown()
            }
            1 -> {
                val constraintTrackingWorker = b as ConstraintTrackingWorker
                @Suppress("UNCHECKED_CAST")
                val innerFuture = c as N8.c_2<androidx.work.c_2.a_2>
                // h is read and changed only while holding f. If g is set, h gets a new b_2
                // through i; otherwise innerFuture is passed to h.k.
                synchronized(constraintTrackingWorker.f) {
                    if (constraintTrackingWorker.g) {
                        val future: m4.c_2<androidx.work.c_2.a_2> = constraintTrackingWorker.h
                        val tag = o4.a_2.a
                        future.i(androidx.work.c_2.a_2.b_2())
                    }
                    else {
                        constraintTrackingWorker.h.k(innerFuture)
                    }
                }
            }
            else -> {
                val dispatcher = b as w6.j_2
                val payload = c as x6.d_2
                synchronized(payload) {}
                val listener: C_2.b_2 = dispatcher.b
                val ignored = G_2.a
                listener.`this$0`.r.y(payload)
            }
        }
    }
}
