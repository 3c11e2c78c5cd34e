/*
 * Binds the second guide page from its root, which must be a ConstraintLayout, collecting its
 * title texts, the duration and distance digit views with the unit label, the dashboard and screen
 * images and the bottom mask.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.DistanceDigitalView
import gps.speedometer.gpsspeedometer.odometer.view.DurationDigitalView

/** Views of the second guide page. */
class FragmentGuide2Binding(
    val root: ConstraintLayout,
    val titleText: TextView,
    val subtitleText: TextView,
    val durationDigitalView: DurationDigitalView,
    val distanceDigitalView: DistanceDigitalView,
    val distanceUnit: TextView,
    val dashboardView: ImageView,
    val screenImage: ImageView,
    val maskBottom: View
) {
    companion object {
        /**
         * view as ConstraintLayout throws ClassCastException for any other root, and after that
         * cast view stays a ConstraintLayout for the lookups; each !! throws NullPointerException
         * for an absent id.
         */
        @JvmStatic
        fun bind(view: View) = FragmentGuide2Binding(
            view as ConstraintLayout,
            view.findViewById<TextView>(R.id.title_text)!!,
            view.findViewById<TextView>(R.id.subtitle_text)!!,
            view.findViewById<DurationDigitalView>(R.id.duration_digital_view)!!,
            view.findViewById<DistanceDigitalView>(R.id.distance_digital_view)!!,
            view.findViewById<TextView>(R.id.distance_unit)!!,
            view.findViewById<ImageView>(R.id.dashboard_view)!!,
            view.findViewById<ImageView>(R.id.screen_image)!!,
            view.findViewById<View>(R.id.mask_bottom)!!
        )
    }
}
