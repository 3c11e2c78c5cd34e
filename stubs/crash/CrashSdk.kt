// Stand-in for the crash-reporting SDK's per-screen start (an outside service): no crash service
// runs in this build, so starting it only notes the screen in the log.
package crash

import android.app.Activity
import logging.Logger

object CrashSdk {
    @JvmStatic
    fun init(activity: Activity) {
        Logger.tag("CrashSdk").debug("screen " + activity.javaClass.simpleName)
    }
}
