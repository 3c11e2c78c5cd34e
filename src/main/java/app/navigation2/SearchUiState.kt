package app.navigation2

import framework.mvi.UiState
import app.model.CommonLocationModel

/**
 * Sealed class defining all possible UI states
 */
sealed class SearchUiState : UiState {
    object Idle : SearchUiState()

    data class SearchResult(val dates: List<CommonLocationModel>) :
        SearchUiState()

    object Empty : SearchUiState()
}
