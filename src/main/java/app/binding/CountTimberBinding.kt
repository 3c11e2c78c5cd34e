package app.binding

import android.view.View
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView

/** Views of the count_timber layout that CountTimberView writes the time into. */
class CountTimberBinding(
    val root: View,
    val minuteText: DJRoundTextView,
    val secondText: DJRoundTextView,
    val millisText: DJRoundTextView
)
