/*
 * Models the navigation route lifecycle as a closed set of states, published through
 * NavigationHelper's state flow.
 */
package app.navigation

import app.network.ErrorType as RouteError
import road.Road

sealed class NavigationState {
    object Idle : NavigationState()
    object Loading : NavigationState()
    data class Success(val road: Road) : NavigationState()
    data class Error(val error: RouteError) : NavigationState()
    /**
     * Published when the destination is reached, just before Idle.
     */
    data class NavigationEnded(val message: String = "") : NavigationState()
}
