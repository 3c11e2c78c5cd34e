/*
 * Runs a deferred task by type, either through D1_2 or by queuing it on a g_2.
 */
package app.dispatch

import android.content.Context
import androidx.lifecycle.g_2
import com.inmobi.media.D1_2

class RunnableDispatcher(val type: Int, val owner: Any?, val runnable: Any?) : Runnable {

	public override fun run() {
		when (type) {
			0 -> D1_2.a(owner as Context, runnable as D1_2)
			else -> {
				val queue = owner as g_2
				val task = runnable as Runnable
				// offer returns false when queue d refuses the task; the task is enqueued before
				// a() is called, so a() can see it.
				if (!queue.d.offer(task)) {
					throw IllegalStateException("cannot enqueue any more runnables")
				}
				queue.a()
			}
		}
	}
}
