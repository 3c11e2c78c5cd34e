package app.route

import android.view.View
import app.callbacks2.GenerateRouteLayerFragment

/** Clicks on the route screens, by kind: 2 (the route preview's back button) closes the screen. */
class RouteClickActions(val target: Any, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            2 -> (target as GenerateRouteLayerFragment).requireActivity().finish()
        }
    }
}
