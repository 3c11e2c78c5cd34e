/*
 * Holds the battery-limit and auto-start panel's root and eleven views: settings and allow
 * buttons, on/off state views, explanation views and a help icon. bind finds each by id and throws
 * a NullPointerException naming any missing resource. Only helpIconView is narrower than View, as
 * an ImageView.
 */
package databinding

import android.view.View
import android.widget.ImageView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of the battery-limit / auto-start panel (permission_protect). */
class PermissionProtectBinding(
    val root: View,
    val batteryLimitGotoSettingsView: View,
    val batteryLimitStateOffView: View,
    val batteryLimitStateOnView: View,
    val batteryLimitStateView: View,
    val batteryLimitAllowView: View,
    val autoStartExplainView: View,
    val autoStartAllowView: View,
    val autoStartStateOnView: View,
    val autoStartStateOffView: View,
    val mergeExplainView: View,
    val helpIconView: ImageView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): PermissionProtectBinding {
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The order is by position and follows the constructor: batteryLimitStateOffView comes
            // before batteryLimitStateOnView, while autoStartStateOnView comes before
            // autoStartStateOffView.
            return PermissionProtectBinding(
                view, find(R.id.battery_limit_goto_settings_view), find(R.id.battery_limit_state_off_view),
                find(R.id.battery_limit_state_on_view), find(R.id.battery_limit_state_view),
                find(R.id.battery_limit_allow_view), find(R.id.auto_start_explain_view),
                find(R.id.auto_start_allow_view), find(R.id.auto_start_state_on_view),
                find(R.id.auto_start_state_off_view), find(R.id.merge_explain_view), find(R.id.help_icon_view),
            )
        }
    }
}
