package unnamed

import common.AppSettings
import prefs.PreferenceUtil

/** Whether the main screen's first-use hint was seen. */
object GuidePreferences {
    @JvmStatic
    var guideShown: Boolean
        get() = PreferenceUtil.getBoolean(AppSettings.getContext(), "main_guide_shown", false)
        set(value) = PreferenceUtil.putBoolean("main_guide_shown", value)
}
