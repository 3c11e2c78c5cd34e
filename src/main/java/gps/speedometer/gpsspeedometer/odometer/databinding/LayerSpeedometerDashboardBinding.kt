package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout

/**
 * Views of layer_speedometer_dashboard (the navigation dashboard of NavigationLayerFragment), as
 * app.callbacks2.ViewBindingFunction finds them.
 */
class LayerSpeedometerDashboardBinding(
    val nextInstruction: TextView,
    val routeDescription: TextView,
    val remainingDistance: TextView,
    val unitText: TextView,
    val speedText: TextView,
    val remainingDistanceUnit: TextView,
    val distanceValue: TextView,
    val distanceUnit: TextView,
    val durationValue: TextView,
    val movingDurationValue: TextView,
    val infoText: TextView,
    val stopButton: View,
    val elapsedTimeText: TextView,
    val speedUnit: TextView,
    val bottomBar: MainBottomFunctionView,
    val speedRoundLayout: DJRoundConstraintLayout,
    val currentSpeedUnit: TextView,
) {
    /** The bottom controls, under the name the state collectors use. */
    val bottomFunctionView: MainBottomFunctionView get() = bottomBar
}
