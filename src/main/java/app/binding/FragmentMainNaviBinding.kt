package app.binding

import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R
import org.osmdroid.views.MapView

/** Views of fragment_main_navi: the navigation map under the route and dashboard layers. */
class FragmentMainNaviBinding(val root: View, val mapView: MapView) {
    companion object {
        @JvmStatic
        fun bind(root: View) = FragmentMainNaviBinding(root, root.findViewById(R.id.mapView)!!)
    }
}
