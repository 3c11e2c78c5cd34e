package app.callbacks2

/** A transport mode picked (0 car, 1 bicycle, 2 walk), by kind: 0 (the route preview) replans with it. */
class TransportModeSelectedAction(val target: Any, val kind: Int) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        when (kind) {
            0 -> (target as GenerateRouteLayerFragment).viewModel.updateNavigatorState(null, null, mode)
        }
    }
}
