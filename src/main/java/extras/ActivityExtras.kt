package extras

import android.app.Activity
import app.support.SpeedUtils

/**
 * Screen extras applied at the end of a screen's onCreate: the navigation bar is hidden (shown
 * again by a swipe), as on the other screens of the app.
 */
object ActivityExtras {
    @JvmStatic
    fun apply(activity: Activity) {
        SpeedUtils.hideNavigationBar(activity)
    }
}
