/*
 * Applies each unit change event to the fragment. The event's unit supplies the label text for the
 * speed and distance views, while the digit views and the traffic switch read the current unit and
 * gauge types from the shared GaugeConfig instance. A view is skipped when the fragment's
 * reference to it is null, and onUnitChanged runs after all view updates.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment

import androidx.core.content.ContextCompat
import common.GaugeConfig
import event.UnitChangeEvent
import kotlinx.coroutines.flow.FlowCollector
import theme.ThemeColorResolver

/** Applies a speed/distance unit change to the fragment's views. */
class SpeedUnitCollector(private val fragment: MainBaseFragmentV20) : FlowCollector<UnitChangeEvent> {
    override suspend fun emit(value: UnitChangeEvent) {
        val unit = value.unit
        fragment.speedDistanceView?.apply {
            distanceUnitText.text = unit.distanceUnit
            speedUnitText.text = unit.speedUnit
            speedUnitTextSecondary.text = unit.speedUnit
            // postInvalidate schedules the redraw through the view's message queue instead of
            // drawing at once.
            distanceCounter.postInvalidate()

            val color = ContextCompat.getColor(context, ThemeColorResolver.resolve())
            distanceUnitText.setTextColor(color)
            speedUnitText.setTextColor(color)
            speedUnitTextSecondary.setTextColor(color)

            // Digit counts are kept from each view's current setting; only the unit type changes.
            distanceDigitalView.updateUnit(GaugeConfig.instance.unitType, distanceDigitalView.config.digits)
            distanceDigitalView.invalidate()

            speedTextView.updateUnit(GaugeConfig.instance.unitType, speedTextView.digits)
            secondarySpeedTextView.updateUnit(GaugeConfig.instance.unitType, secondarySpeedTextView.digits)
        }

        fragment.bottomFunctionView?.refreshUnits()
        fragment.trafficSwitchView?.updateMode(GaugeConfig.instance.gaugeType)
        fragment.onUnitChanged(value)
    }
}
