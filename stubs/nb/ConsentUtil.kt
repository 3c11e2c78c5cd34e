// Stand-in for the ad consent (GDPR) SDK's start-up: no consent form can be fetched here, so
// consent is settled at once without a form.
package nb

import android.app.Activity

object ConsentUtil {
    class Listener {
        var settled = false
    }

    @JvmStatic
    fun init(activity: Activity, listener: Listener) {
        listener.settled = true
    }
}
