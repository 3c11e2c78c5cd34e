package app.binding

import android.view.View
import gps.speedometer.gpsspeedometer.odometer.view.MileageDigitalView
import gps.speedometer.gpsspeedometer.odometer.view.NoPaddingTextView
import android.widget.TextView

/** Views of the odometer layout (view_total_distance). */
class MileageBinding(
    val root: View,
    val digits: MileageDigitalView,
    val valueLabel: TextView,
    val unitLabel: NoPaddingTextView,
    val secondUnitLabel: NoPaddingTextView
)
