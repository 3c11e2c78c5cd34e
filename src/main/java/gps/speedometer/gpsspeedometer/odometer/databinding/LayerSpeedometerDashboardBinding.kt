package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout

/** Views of layer_speedometer_dashboard (the navigation dashboard of NavigationLayerFragment). */
class LayerSpeedometerDashboardBinding(
    val root: View,
    val nextInstruction: TextView,
    val routeDescription: TextView,
    val remainingDistance: TextView,
    val remainingDistanceUnit: TextView,
    val speedRoundLayout: DJRoundConstraintLayout,
    val currentSpeed: TextView,
    val currentSpeedUnit: TextView,
    val speedText: TextView,
    val unitText: TextView,
    val infoText: TextView,
    val distanceValue: TextView,
    val distanceUnit: TextView,
    val durationValue: TextView,
    val movingDurationValue: TextView,
    val elapsedTimeText: TextView,
    val speedUnit: TextView,
    val bottomBar: MainBottomFunctionView,
    val stopButton: View,
) {
    /** The bottom controls, under the name the state collectors use. */
    val bottomFunctionView: MainBottomFunctionView get() = bottomBar

    companion object {
        @JvmStatic
        fun bind(root: View) = LayerSpeedometerDashboardBinding(
            root,
            root.findViewById(R.id.nextInstruction)!!,
            root.findViewById(R.id.routeDescription)!!,
            root.findViewById(R.id.remainingDistance)!!,
            root.findViewById(R.id.remainingDistanceUnit)!!,
            root.findViewById(R.id.speedRoundLayout)!!,
            root.findViewById(R.id.currentSpeed)!!,
            root.findViewById(R.id.currentSpeedUnit)!!,
            root.findViewById(R.id.speedText)!!,
            root.findViewById(R.id.unitText)!!,
            root.findViewById(R.id.infoText)!!,
            root.findViewById(R.id.distanceValue)!!,
            root.findViewById(R.id.distanceUnit)!!,
            root.findViewById(R.id.durationValue)!!,
            root.findViewById(R.id.movingDurationValue)!!,
            root.findViewById(R.id.elapsedTimeText)!!,
            root.findViewById(R.id.speedUnit)!!,
            root.findViewById(R.id.bottomBar)!!,
            root.findViewById(R.id.stopButton)!!,
        )
    }
}
