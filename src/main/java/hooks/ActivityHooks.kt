package hooks

import android.app.Activity
import integrity.IntegrityChecker

/** Run at the end of a screen's onCreate: the app check (see IntegrityChecker). */
object ActivityHooks {
    @JvmStatic
    fun onCreated(activity: Activity) {
        IntegrityChecker.check(activity)
    }
}
