package helper

import android.app.Activity
import app.ui.ActivityHolder
import java.lang.ref.WeakReference

/** Makes the screen the app's current activity (ActivityHolder), as the lifecycle tracker does on create. */
object ActivityHelper {
    @JvmStatic
    fun attach(activity: Activity) {
        ActivityHolder.currentActivity = WeakReference(activity)
    }
}
