/*
 * Merges a partial update into the navigator state as a function object that builds a new
 * NavigatorData field by field.
 */
package app.navigation2

import app.model.CommonLocationModel

// Values left null keep the ones of the current state.
class NavigatorStateUpdate(
    private val startPosition: CommonLocationModel?,
    private val endPosition: CommonLocationModel?,
    private val transportType: Int?
) : (NavigatorData) -> NavigatorData {

    override fun invoke(currentState: NavigatorData): NavigatorData {
        // Since null means keep, an update cannot clear a position. For example, start A applied
        // to a state with start B and end C gives A and C.
        val resolvedStartPosition: CommonLocationModel? = startPosition ?: currentState.startPosition
        val resolvedEndPosition: CommonLocationModel? = endPosition ?: currentState.endPosition
        val resolvedTransportType: Int = transportType ?: currentState.currentTransportType
        return NavigatorData(
            resolvedStartPosition,
            resolvedEndPosition,
            resolvedTransportType
        )
    }
}
