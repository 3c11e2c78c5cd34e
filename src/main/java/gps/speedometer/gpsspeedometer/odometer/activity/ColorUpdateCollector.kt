/*
 * Reacts to each emitted SettingsState by tinting the permission protect view's title and
 * container in the theme accent color, then refreshing the location view; the emitted value itself
 * is never read.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.core.content.ContextCompat
import app.settings2.SettingsState
import app.support.ThemeColors
import kotlinx.coroutines.flow.FlowCollector

/**
 * 颜色更新收集器
 */
class ColorUpdateCollector(private val activity: PermissionSettingsActivity) :
    FlowCollector<SettingsState> {
    override suspend fun emit(value: SettingsState) {
        // 处理颜色变化
        val protectView = activity.binding.permissionProtectView
        // ThemeColors.accent() is used as a color resource id and resolved against the protect
        // view's context.
        val color = ContextCompat.getColor(
            protectView.context,
            ThemeColors.accent()
        )
        protectView.binding.apply {
            title.setTextColor(color)
            container.background.setTint(color)
        }
        activity.binding.permissionLocationView.refresh()
    }
}
