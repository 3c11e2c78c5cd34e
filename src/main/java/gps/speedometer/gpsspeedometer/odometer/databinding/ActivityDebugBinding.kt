package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import setting.SettingContainerView

/** Views of activity_debug: the app bar and the container of the debug rows. */
class ActivityDebugBinding(
    val root: View,
    val appBar: CommonAppBar,
    val settingContainer: SettingContainerView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = ActivityDebugBinding(
            root,
            root.findViewById(R.id.debug_app_bar)!!,
            root.findViewById(R.id.debug_setting_container)!!,
        )
    }
}
