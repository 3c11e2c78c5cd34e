/*
 * Applies a new unit preference: relabels the distance and speed unit texts, recolors them with
 * the current theme color, then lets the fragment take the preference and redraw its speed views.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import androidx.core.content.ContextCompat

import gps.speedometer.gpsspeedometer.odometer.datastore.UnitPreference

import kotlinx.coroutines.flow.FlowCollector

import theme.ThemeColorProvider

class UnitCollector(private val mainBaseFragment: MainBaseFragment) : FlowCollector<UnitPreference> {

    override suspend fun emit(unitPreference: UnitPreference) {
        val unitEnum = unitPreference.speedAndDistanceUnit
        var speedDistanceView = mainBaseFragment.speedDistanceView
        if (speedDistanceView != null) {
            speedDistanceView.distanceUnitText.setText(unitEnum.getDistanceUnit())
            speedDistanceView.speedUnitText.setText(unitEnum.getSpeedUnit())
            speedDistanceView.speedUnitText2.setText(unitEnum.getSpeedUnit())
            // The counter value itself is unchanged, so only a redraw is requested; postInvalidate
            // may be called from a non-UI thread.
            speedDistanceView.distanceCounter.postInvalidate()
            var context = speedDistanceView.context
            // themeColor yields a color resource id that ContextCompat.getColor resolves to a
            // color int for this view's context.
            val themeColorProvider = ThemeColorProvider.themeColor()
            val resolvedColor = ContextCompat.getColor(context, themeColorProvider)
            speedDistanceView.distanceUnitText.setTextColor(resolvedColor)
            speedDistanceView.speedUnitText.setTextColor(resolvedColor)
            speedDistanceView.speedUnitText2.setTextColor(resolvedColor)
        }
        // Runs even without speedDistanceView; applyUnitPreference comes before updateSpeedViews,
        // so the views are redrawn after the fragment has received the new preference.
        mainBaseFragment.applyUnitPreference(unitPreference)
        mainBaseFragment.updateSpeedViews()
        mainBaseFragment.onUnitsChanged()
    }
}
