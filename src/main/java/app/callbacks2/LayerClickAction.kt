package app.callbacks2

import android.view.View
import app.common.TextViewUtils

/** Tap on a layer's view, by kind: 0 (the route preview's hint) hides the hint. */
class LayerClickAction(val target: Any, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> TextViewUtils.hide((target as GenerateRouteLayerFragment).binding.i)
        }
    }
}
