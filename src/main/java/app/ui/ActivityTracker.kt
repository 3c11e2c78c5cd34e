/*
 * Logs every activity lifecycle step, keeps a weak reference to the most recently created or
 * resumed activity in ActivityHolder, and counts started-but-not-stopped activities in
 * SupportState's active counter. monitorLocationPermission reads that counter to run its checks
 * only while some activity is started.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logging.Logger
import support.SupportState
import java.lang.ref.WeakReference
import strings.StringHelper

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.tag("Lifecycle").log("Activity created: %s", activity.javaClass.simpleName)
        // A weak reference lets the activity be collected even though the holder still points at
        // it.
        ActivityHolder.currentActivity = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {

        // The reference is cleared only if it belongs to the destroyed activity, so destroying an
        // older activity after a newer one resumed keeps the newer reference.
        if (ActivityHolder.currentActivity?.get() == activity) {
            ActivityHolder.currentActivity = null
        }
        Logger.tag("Lifecycle").log("Activity destroyed: %s", activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.tag("Lifecycle").log("Activity paused: %s", activity.javaClass.simpleName)
    }

    override fun onActivityResumed(activity: Activity) {

        ActivityHolder.currentActivity = WeakReference(activity)

        Logger.tag("Lifecycle").log("Activity resumed: %s", activity.javaClass.simpleName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.tag("Lifecycle").log("Activity save instance state: %s", activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        // The count rises before it is logged, so the first started activity logs 1; each stop
        // lowers it again.
        SupportState.getActiveCount().incrementAndGet()
        Logger.tag("Lifecycle").log(StringHelper.concat(SupportState.getActiveCount().get(), " Activity Started  "))
    }

    override fun onActivityStopped(activity: Activity) {
        SupportState.getActiveCount().decrementAndGet()
        Logger.tag("Lifecycle").log("Activity stopped: %s", activity.javaClass.simpleName)
        Logger.tag("Speedometer").log(StringHelper.concat(SupportState.getActiveCount().get(), "CustomActivityLifecycleCallbacks onActivityStopped "))
    }
}
