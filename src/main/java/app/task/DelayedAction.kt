package app.task

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Runs [action] on the main thread after a delay, unless [activity] is finishing by then. */
class DelayedAction private constructor(private val activity: Activity, private val action: () -> Unit) {

    fun schedule(delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ if (!activity.isFinishing) action() }, delayMillis)
    }

    companion object {
        fun of(activity: Activity, action: () -> Unit) = DelayedAction(activity, action)
    }
}
