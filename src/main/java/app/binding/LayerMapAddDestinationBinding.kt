package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import org.osmdroid.views.MapView

/**
 * Views of add_destination_layer_v2 (the nav tab), as app.location.BindingFactory finds them: the
 * frame of the map controls, the map buttons (ivLeft, ivMiddle = locate me, ivRight = route), the
 * current coordinates, the map, and the action bar with the search (layoutPrimary), the common
 * places (layoutSecondary), Company (btnLeft) and Home (btnRight).
 */
class LayerMapAddDestinationBinding(
    val mapControls: FrameLayout,
    val ivLeft: AppCompatImageView,
    val tvCoordinates: TextView,
    val mapView: MapView,
    val ivMiddle: AppCompatImageView,
    val ivRight: AppCompatImageView,
    val layoutActions: Actions,
) {
    class Actions(val layoutPrimary: View, val layoutSecondary: View, val btnLeft: View, val btnRight: View)

    /** The route button, the map guide's anchor for "continue". */
    val routeButton: View get() = ivRight
}
