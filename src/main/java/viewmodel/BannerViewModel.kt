package viewmodel

import androidx.lifecycle.ViewModel
import app.ratehelper.PermissionChecker
import prompts.RatePrompt

/** State of the main screen's banners and prompts that outlives the activity's recreation. */
class BannerViewModel : ViewModel() {
    /** The weak-GPS banner was shown during the current trip. */
    var weakSignalShown: Boolean = false

    /** Set by the screen that offers the permission prompt after a trip. */
    var permissionChecker: PermissionChecker? = null

    /** Set by the screen that offers the rate prompt after a trip. */
    var ratePrompt: RatePrompt? = null
}
