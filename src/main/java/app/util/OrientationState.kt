package app.util

import android.content.pm.ActivityInfo

/** The orientation the user picked for the main screen; kept across the activity's recreation. */
object OrientationState {
    @JvmField
    var orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
