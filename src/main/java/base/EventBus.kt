package base

import android.os.Handler
import android.os.Looper

/**
 * The app's in-process event bus: screens subscribe the names they list (registeredEvents,
 * getEventNames, getSubscribedKeys) and [post] delivers an event with its arguments to each
 * subscriber of that name on the main thread.
 */
object EventBus {
    private val subscribers = LinkedHashMap<(String, Array<out Any?>) -> Unit, Set<String>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Synchronized
    fun subscribe(names: Set<String>, subscriber: (String, Array<out Any?>) -> Unit) {
        if (names.isNotEmpty()) subscribers[subscriber] = names
    }

    @Synchronized
    fun unsubscribe(subscriber: (String, Array<out Any?>) -> Unit) {
        subscribers.remove(subscriber)
    }

    @JvmStatic
    fun post(key: String, vararg args: Any?) {
        val targets = synchronized(this) { subscribers.filterValues { key in it }.keys.toList() }
        if (targets.isEmpty()) return
        val deliver = Runnable { targets.forEach { it(key, args) } }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run() else mainHandler.post(deliver)
    }
}
