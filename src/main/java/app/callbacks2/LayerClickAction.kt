package app.callbacks2

import android.view.View
import app.ui.ext.hide

/** Tap on a layer's view, by kind: 0 (the route preview's hint) hides the hint. */
class LayerClickAction(val target: Any, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> (target as GenerateRouteLayerFragment).binding.i.hide()
        }
    }
}
