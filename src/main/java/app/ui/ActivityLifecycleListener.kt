/*
 * Implements the activity lifecycle callbacks but reacts only to creation: when the created
 * activity is a PlayCoreDialogWrapperActivity, it sets the shared
 * PlayCoreDialogState.wrapperCreated flag, and every other callback does nothing.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import dialogs.PlayCoreDialogState

class ActivityLifecycleListener: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if(activity is PlayCoreDialogWrapperActivity){
            // Nothing in this class ever clears the flag, so it stays true after the wrapper
            // activity is gone.
            PlayCoreDialogState.wrapperCreated = true
        }
    }
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle){}
}
