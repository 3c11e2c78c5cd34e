package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view.TransportModeSelector
import gps.speedometer.gpsspeedometer.odometer.view.DistanceDigitalView
import gps.speedometer.gpsspeedometer.odometer.view.DurationDigitalView

/**
 * Views of layer_location_transport_selector (the route preview) as app.callbacks2.FragmentViewBinder
 * finds them, under the short names GenerateRouteLayerFragment uses: a arrival time, b back, c start,
 * d end, e distance, f distance unit, g divider, h start navigation, i hint, j duration, k transport mode.
 */
class LayerLocationTransportSelectorBinding(
    val a: TextView,
    val b: View,
    val c: TextView,
    val d: TextView,
    val e: DistanceDigitalView,
    val f: TextView,
    val g: View,
    val h: View,
    val i: View,
    val j: DurationDigitalView,
    val k: TransportModeSelector,
)
