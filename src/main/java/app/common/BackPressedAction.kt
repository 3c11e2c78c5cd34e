package app.common

import app.callbacks2.GenerateRouteLayerFragment

/** Back key on a screen, by kind: 3 (the route preview) closes the screen. */
class BackPressedAction(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> (target as GenerateRouteLayerFragment).requireActivity().finish()
        }
    }
}
