package app.callbacks2

import app.ratehelper.PermissionChecker

/** Lazy value of a navigation layer, by kind: 0 the rate prompt NavigationLayerFragment shows on pause. */
class LayerStateInitializer(val target: Any, val kind: Int) : () -> PermissionChecker {
    override fun invoke(): PermissionChecker = when (kind) {
        0 -> PermissionChecker((target as NavigationLayerFragment).requireActivity())
        else -> throw IllegalArgumentException("kind $kind")
    }
}
