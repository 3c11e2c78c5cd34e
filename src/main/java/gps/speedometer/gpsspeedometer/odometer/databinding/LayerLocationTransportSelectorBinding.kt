package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view.TransportModeSelector
import gps.speedometer.gpsspeedometer.odometer.view.DistanceDigitalView
import gps.speedometer.gpsspeedometer.odometer.view.DurationDigitalView

/**
 * Views of layer_location_transport_selector (the route preview), under the short names
 * GenerateRouteLayerFragment uses: a arrival time, b back, c start, d end, e distance, f distance
 * unit, h start navigation, i distance hint, j duration, k transport mode.
 */
class LayerLocationTransportSelectorBinding(
    val root: View,
    val a: TextView,
    val b: View,
    val c: TextView,
    val d: TextView,
    val e: DistanceDigitalView,
    val f: TextView,
    val h: View,
    val i: TextView,
    val j: DurationDigitalView,
    val k: TransportModeSelector,
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = LayerLocationTransportSelectorBinding(
            root,
            root.findViewById(R.id.routeArrivalTime)!!,
            root.findViewById(R.id.routeBack)!!,
            root.findViewById(R.id.routeStartName)!!,
            root.findViewById(R.id.routeEndName)!!,
            root.findViewById(R.id.routeDistance)!!,
            root.findViewById(R.id.routeDistanceUnit)!!,
            root.findViewById(R.id.routeStartNavigation)!!,
            root.findViewById(R.id.routeDistanceHint)!!,
            root.findViewById(R.id.routeDuration)!!,
            root.findViewById(R.id.routeTransportSelector)!!,
        )
    }
}
