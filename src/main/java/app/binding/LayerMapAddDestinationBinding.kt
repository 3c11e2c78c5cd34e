package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import gps.speedometer.gpsspeedometer.odometer.R
import org.osmdroid.views.MapView

/**
 * Views of add_destination_layer_v2 (the nav tab): the map, the current coordinates, the map
 * buttons (ivLeft, ivMiddle = locate me, ivRight = route), and the action bar with the search
 * (layoutPrimary), the common places (layoutSecondary), Company (btnLeft) and Home (btnRight).
 */
class LayerMapAddDestinationBinding(
    val root: View,
    val mapView: MapView,
    val tvCoordinates: TextView,
    val ivLeft: AppCompatImageView,
    val ivMiddle: AppCompatImageView,
    val ivRight: AppCompatImageView,
    val layoutActions: Actions,
) {
    class Actions(val layoutPrimary: View, val layoutSecondary: View, val btnLeft: View, val btnRight: View)

    /** The route button, the map guide's anchor for "continue". */
    val routeButton: View get() = ivRight

    companion object {
        fun bind(root: View) = LayerMapAddDestinationBinding(
            root, need(root, R.id.mapView), need(root, R.id.tvCoordinates),
            need(root, R.id.ivLeft), need(root, R.id.ivMiddle), need(root, R.id.ivRight),
            Actions(need(root, R.id.layoutPrimary), need(root, R.id.layoutSecondary), need(root, R.id.btnLeft), need(root, R.id.btnRight)),
        )
    }
}

private fun <T : View> need(root: View, id: Int): T = root.findViewById<T>(id)!!
