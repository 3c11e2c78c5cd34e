/*
 * Holds the location panel's root and eight views: turn-on controls, the GPS description text, and
 * on/off state views for GPS and for location. bind finds each by id and throws a
 * NullPointerException naming any missing resource.
 */
package databinding

import android.view.View
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of the GPS / location panel (permission_location). */
class PermissionLocationBinding(
    val root: View,
    val gpsTurnOnView: View,
    val locationTurnOnTextView: View,
    val locationTurnOnView: View,
    val gpsDescriptionView: TextView,
    val gpsStateOnView: View,
    val gpsStateOffView: View,
    val locationStateOnView: View,
    val locationStateOffView: View,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): PermissionLocationBinding {
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments pair with constructor parameters by position, so adding a view means
            // changing both lists in the same order.
            return PermissionLocationBinding(
                view, find(R.id.gps_turn_on_view), find(R.id.location_turn_on_text_view),
                find(R.id.location_turn_on_view), find(R.id.gps_description_view),
                find(R.id.gps_state_on_view), find(R.id.gps_state_off_view),
                find(R.id.location_state_on_view), find(R.id.location_state_off_view),
            )
        }
    }
}
