package scheduler

import android.os.Handler
import android.os.Looper

/** Runs tasks later on the main thread. */
object Scheduler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun schedule(delaySec: Int, task: Runnable) {
        handler.postDelayed(task, delaySec * 1000L)
    }
}
