/*
 * A function object that builds a new AddDestinationState from the current one, taking each
 * non-null value given to the constructor and keeping the current value wherever it is null. A
 * null therefore can never clear a position. Example: an update of (null, B, 2) applied to (A, C,
 * 0) gives (A, B, 2).
 */
package app.navigation2

import app.model.CommonLocationModel

/**
 * Update function for AddDestinationState
 */
class AddDestinationStateUpdate(
    private val startPosition: CommonLocationModel?,
    private val endPosition: CommonLocationModel?,
    private val transportType: Int?
) : (AddDestinationState) -> AddDestinationState {

    override fun invoke(current: AddDestinationState): AddDestinationState {
        return AddDestinationState(
            startPosition = startPosition ?: current.startPosition,
            endPosition = endPosition ?: current.endPosition,
            currentTransportType = transportType ?: current.currentTransportType
        )
    }
}
