/*
 * Reacts to each emitted settings state by relabelling and recolouring the shared speed and
 * distance panel. It then hands the state to the fragment's applySettings for its mode-specific
 * views. Emitted values must be SettingsState, or the cast throws.
 */
package dashboard.fragment

import androidx.core.content.ContextCompat
import common.AppSettings
import kotlinx.coroutines.flow.FlowCollector
import app.settings2.SettingsState
import app.support.ThemeColors

class SpeedUnitCollector < T >(private val fragment: BaseDashBoardFragment) : FlowCollector < T > {
    override suspend fun emit(value: T) {
        val currentPref = value as SettingsState
        val speedUnitEnum = currentPref.speedUnit
        fragment.speedDistanceView?.let { view ->
            val distanceUnit = speedUnitEnum.distanceUnit
            view.distanceUnitText.setText(distanceUnit)

            val speedUnit = speedUnitEnum.speedUnit
            view.averageSpeedUnitText.setText(speedUnit)


            view.maxSpeedUnitText.setText(speedUnit)

            view.distanceView.postInvalidate()
            val color = ContextCompat.getColor(view.context, ThemeColors.textColorRes())
            view.distanceUnitText.setTextColor(color)
            view.averageSpeedUnitText.setTextColor(color)
            view.maxSpeedUnitText.setTextColor(color)
            // Distance, average speed and max speed are re-set from the values they already hold,
            // so they redisplay in AppSettings.speedUnit. Distance is re-derived from its stored
            // meter value.
            view.distanceView.setDistanceWithUnit(
                AppSettings.speedUnit, view.distanceView.state.originValueMeter
            )
            view.distanceView.invalidate()

            view.averageSpeedView.setSpeed(AppSettings.speedUnit, view.averageSpeedView.speed)
            view.maxSpeedView.setSpeed(AppSettings.speedUnit, view.maxSpeedView.speed)
        }
        fragment.bottomFunctionView?.applyColors()
        fragment.trafficSwitchView?.updateModeIcons(AppSettings.moveMode)
        fragment.applySettings(currentPref)
    }
}
