/*
 * Writes one log line for each activity lifecycle event by serving as
 * Application.ActivityLifecycleCallbacks. Each callback builds a message from the activity's
 * simple class name plus the event and passes it to AppLog.log, always with the same third
 * argument, 12. Nothing is logged while AppHolder.application is null, so events that arrive
 * before it is set are dropped silently.
 */
package app.diagnostics

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * A singleton object, so every registration shares one instance; it keeps no state of its own
 * between callbacks.
 */
object ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The created message records only whether savedInstanceState was non-null, e.g.
        // "MainActivity Created savedInst:true" when the activity is recreated, never the bundle's
        // contents.
        AppHolder.application?.let {
            AppLog.log(
                it,
                "${activity::class.simpleName} Created savedInst:${savedInstanceState != null}",
                12
            )
        }
    }

    override fun onActivityStarted(activity: Activity) {
        AppHolder.application?.let {
            AppLog.log(
                it,
                "${activity::class.simpleName} Started",
                12
            )
        }
    }

    override fun onActivityResumed(activity: Activity) {
        AppHolder.application?.let {
            AppLog.log(
                it,
                "${activity::class.simpleName} Resumed",
                12
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
        AppHolder.application?.let {
            AppLog.log(
                it,
                "${activity::class.simpleName} Paused",
                12
            )
        }
    }

    override fun onActivityStopped(activity: Activity) {
        AppHolder.application?.let {
            AppLog.log(
                it,
                "${activity::class.simpleName} Stopped",
                12
            )
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AppHolder.application?.let {
            AppLog.log(
                it,
                "${activity::class.simpleName} SaveInstanceState",
                12
            )
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppHolder.application?.let {
            AppLog.log(
                it,
                "${activity::class.simpleName} Destroyed",
                12
            )
        }
    }


}
