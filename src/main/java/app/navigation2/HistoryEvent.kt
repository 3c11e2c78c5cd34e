package app.navigation2

import app.model.CommonLocationModel
import framework.mvi.UiState

/** The steps of a place search as the history screens show them. */
sealed class HistoryEvent : UiState {
    object ShowLoading : HistoryEvent()

    data class HistoryLoaded(val items: List<CommonLocationModel>) : HistoryEvent()

    object HideLoading : HistoryEvent()
}
