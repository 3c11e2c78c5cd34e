/*
 * Actions of the current-location flow; CreateCurrentLocation carries null when no place was
 * found.
 */
package app.navigation2

import app.model.CommonLocationModel
import framework.mvi.UiState

sealed class SpecialLocationAction : UiState {
    object IdleAction : SpecialLocationAction()
    object ResetAction : SpecialLocationAction()
    data class CreateCurrentLocation(val data: CommonLocationModel?) : SpecialLocationAction()
}
