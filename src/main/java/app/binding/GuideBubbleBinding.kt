/*
 * Binds the first-use guide overlay, whose root must be a ConstraintLayout, into four groups of
 * views: the GPS state layer with its icon, bubble, title and state text; the history layer with
 * icon and bubble; the rotate, guide-button and landscape views; and the start layer with cover,
 * overlay, icon and bubble.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of the main screen's first-use guide overlay (layout guide_bubble). */
class GuideBubbleBinding(
    val root: ConstraintLayout,
    val gpsStateLayer: View,
    val gpsLayout: View,
    val gpsIcon: View,
    val gpsBubble: View,
    val gpsTitle: TextView,
    val gpsStateText: TextView,
    val historyLayer: View,
    val historyView: View,
    val historyIcon: View,
    val historyBubble: View,
    val rotateView: View,
    val guideButton: View,
    val landscapeIcon: View,
    val landscapeBubble: View,
    val startLayer: View,
    val startCover: View,
    val startOverlay: View,
    val startIcon: View,
    val startBubble: View
) {
    companion object {
        /**
         * findViewById has no type arguments here, so each type is inferred from the constructor
         * parameter it fills; gpsTitle and gpsStateText must be TextViews, while the other
         * seventeen accept any View; an absent id throws NullPointerException.
         */
        @JvmStatic
        fun bind(view: View) = GuideBubbleBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.gps_state_layer)!!,
            view.findViewById(R.id.gps_layout)!!,
            view.findViewById(R.id.gps_icon)!!,
            view.findViewById(R.id.gps_bubble)!!,
            view.findViewById(R.id.gps_title)!!,
            view.findViewById(R.id.gps_state_text)!!,
            view.findViewById(R.id.history_layer)!!,
            view.findViewById(R.id.history_view)!!,
            view.findViewById(R.id.history_icon)!!,
            view.findViewById(R.id.history_bubble)!!,
            view.findViewById(R.id.rotate_view)!!,
            view.findViewById(R.id.guide_button)!!,
            view.findViewById(R.id.landscape_icon)!!,
            view.findViewById(R.id.landscape_bubble)!!,
            view.findViewById(R.id.start_layer)!!,
            view.findViewById(R.id.start_cover)!!,
            view.findViewById(R.id.start_overlay)!!,
            view.findViewById(R.id.start_icon)!!,
            view.findViewById(R.id.start_bubble)!!
        )
    }
}
