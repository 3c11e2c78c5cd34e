package Ma

import android.app.Activity
import app.diagnostics.AppLog

/** Writes the start of the splash to the app's diagnostics log. */
object StartupRecorder {

    @JvmStatic
    fun record(activity: Activity) {
        AppLog.log(activity, "${activity.javaClass.simpleName} startup", 8)
    }
}
