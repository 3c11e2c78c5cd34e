/*
 * Holds the feedback screen's views and builds them from the inflated layout in bind, which casts
 * the root to ThemeRootView and looks up each child by id. The constructor takes the views by
 * position, so bind's arguments must keep the same order. Ids and names differ: btSubmit is
 * tv_ok_button, etContent is feedback_input, optionsLayout is rv_select_types.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import gps.speedometer.gpsspeedometer.odometer.view.ThemeRootView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView

/** Views of the feedback layout (activity_feedback). */
class ActivityFeedbackBinding(
    val root: ThemeRootView,
    val appBar: CommonAppBar,
    val btSubmit: DJRoundTextView,
    val etContent: AppCompatEditText,
    val optionsLayout: ViewGroup,
    val rvImages: RecyclerView,
    val layoutContent: LinearLayoutCompat,
) {
    companion object {
        /** Binds the inflated layout; a missing view is named in the exception. */
        @JvmStatic
        fun bind(view: View): ActivityFeedbackBinding {
            // T is inferred from the matching constructor parameter, so a view of the wrong class
            // fails there with a ClassCastException.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // If the layout's top view is not a ThemeRootView, this cast throws before any child
            // is looked up.
            return ActivityFeedbackBinding(
                view as ThemeRootView,
                find(R.id.app_bar),
                find(R.id.tv_ok_button),
                find(R.id.feedback_input),
                find(R.id.rv_select_types),
                find(R.id.rv_image_list),
                find(R.id.ll_main_content),
            )
        }
    }
}
