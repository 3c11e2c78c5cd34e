package stack

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's live activities, oldest first (index 0 is the task's first screen). Filled by registering
 * this object with Application.registerActivityLifecycleCallbacks: an activity is added when created
 * and removed when destroyed.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {

    @JvmStatic
    val activities: MutableList<Activity> = java.util.concurrent.CopyOnWriteArrayList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !in activities) activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
