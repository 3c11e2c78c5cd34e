/*
 * Restyles the dashboard whenever a settings state is emitted. It recolors the speed panel
 * background from the current theme, hides three text views, recolors the bottom function view,
 * and rebinds units and speed info.
 */
package app.callbacks2

import androidx.core.content.ContextCompat
import app.common.TextViewUtils
import app.settings2.SettingsState
import app.support.ThemeColors
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout
import kotlinx.coroutines.flow.FlowCollector

/**
 * 主题收集器
 */
class ThemeCollector<T>(
    private val fragment: NavigationLayerFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val settings = value as SettingsState
        val roundLayout: DJRoundConstraintLayout = fragment.binding.speedRoundLayout
        val context = roundLayout.context
        // Recoloring is skipped when the layout has no context, but the hiding and rebinding steps
        // still run.
        if (context != null) {
            val roundDelegate = roundLayout.roundDelegate
            roundDelegate.backgroundColor = ContextCompat.getColor(context, ThemeColors.backgroundColorRes())
            roundDelegate.update()
        }
        TextViewUtils.hide(fragment.binding.infoText)
        TextViewUtils.hide(fragment.binding.speedText)
        TextViewUtils.hide(fragment.binding.unitText)
        fragment.binding.bottomFunctionView.applyColors()
        fragment.bindUnits()
        fragment.bindSpeedInfo()
    }
}
