package rounddelegate

import delegate.RoundDelegate

/** Sets the corner radius in pixels and redraws. */
fun RoundDelegate.setCornerRadius(radius: Float) {
    radiusHalfHeight = false
    cornerRadius = radius
    update()
}
