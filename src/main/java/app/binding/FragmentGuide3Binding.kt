/*
 * Binds the third guide page, which adds to the second page's duration and distance readouts a
 * speed value with its unit, a warning speed with its own unit, and the warning background and
 * icon; the root must be a ConstraintLayout.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.DistanceDigitalView
import gps.speedometer.gpsspeedometer.odometer.view.DurationDigitalView
import gps.speedometer.gpsspeedometer.odometer.view.SpeedTextView

/** Views of the third guide page. */
class FragmentGuide3Binding(
    val root: ConstraintLayout,
    val titleText: TextView,
    val subtitleText: TextView,
    val durationDigitalView: DurationDigitalView,
    val distanceDigitalView: DistanceDigitalView,
    val distanceUnit: TextView,
    val speedText: SpeedTextView,
    val speedUnit: TextView,
    val warnSpeedText: SpeedTextView,
    val warnSpeedUnit: TextView,
    val screenImage: ImageView,
    val maskBottom: View,
    val warnBg: View,
    val icWarn: ImageView
) {
    companion object {
        /**
         * Thirteen lookups follow the root, each by explicit type and each with !!, so one missing
         * id stops bind with NullPointerException; speed_text and warn_speed_text must both be
         * SpeedTextView, or the cast at the call fails with ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = FragmentGuide3Binding(
            view as ConstraintLayout,
            view.findViewById<TextView>(R.id.title_text)!!,
            view.findViewById<TextView>(R.id.subtitle_text)!!,
            view.findViewById<DurationDigitalView>(R.id.duration_digital_view)!!,
            view.findViewById<DistanceDigitalView>(R.id.distance_digital_view)!!,
            view.findViewById<TextView>(R.id.distance_unit)!!,
            view.findViewById<SpeedTextView>(R.id.speed_text)!!,
            view.findViewById<TextView>(R.id.speed_unit)!!,
            view.findViewById<SpeedTextView>(R.id.warn_speed_text)!!,
            view.findViewById<TextView>(R.id.warn_speed_unit)!!,
            view.findViewById<ImageView>(R.id.screen_image)!!,
            view.findViewById<View>(R.id.mask_bottom)!!,
            view.findViewById<View>(R.id.warn_bg)!!,
            view.findViewById<ImageView>(R.id.ic_warn)!!
        )
    }
}
