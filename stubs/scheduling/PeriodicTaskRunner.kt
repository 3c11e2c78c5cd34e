// Stand-in for an SDK internal class (scheduling.PeriodicTaskRunner, a runner that repeats its tasks on a handler; not served): the members the periodic kind of app/callbacks3/LayoutRunnable reads. It holds no tasks; nothing creates one.
package scheduling

import android.os.Handler
import android.os.Looper

class PeriodicTaskRunner {
    val tasks: MutableMap<Any, Any> = HashMap()
    val tickRunnable: Runnable = Runnable {}
    val intervalMs: Long = 0L

    companion object {
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    }
}
