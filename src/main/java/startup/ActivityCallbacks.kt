package startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import prefs.AppStateHolder

/** Marks the end of the process's first screen: once an activity is created it is no longer the start. */
class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val holder = AppStateHolder.getInstance()
        if (holder.firstScreen) {
            holder.firstScreen = false
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
