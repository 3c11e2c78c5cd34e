/*
 * Binds the map-picker screen by finding its map, back button and address text under an inflated
 * root. If any of the three ids is missing, bind throws a NullPointerException, so the layout and
 * these ids must change together.
 */
package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import org.osmdroid.views.MapView

/** Views of activity_map_picker. */
class ActivityMapPickerBinding(
    val root: View,
    val mapView: MapView,
    val backButton: ImageView,
    val addressView: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = ActivityMapPickerBinding(
            root,
            root.findViewById<MapView>(R.id.mapView)!!,
            root.findViewById<ImageView>(R.id.backButton)!!,
            root.findViewById<TextView>(R.id.addressView)!!,
        )
    }
}
