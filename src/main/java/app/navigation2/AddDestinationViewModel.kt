package app.navigation2

import android.app.Application
import app.settings2.AppPreferences
import framework.mvi.MviStore
import app.model.CommonLocationModel

class AddDestinationViewModel(application: Application) :
    MviStore(application, null) {

    override fun createInitialState(): AddDestinationState {
        return AddDestinationState(
            currentTransportType = AppPreferences.navigationTransportType
        )
    }

    fun updateState(
        startPosition: CommonLocationModel? = null,
        endPosition: CommonLocationModel? = null,
        transportType: Int? = null
    ) {
        emitState(AddDestinationStateUpdate(startPosition, endPosition, transportType))
    }

    /** Sets the start, the end and/or the transport mode ("range"); null keeps the current one. */
    fun updateRoute(
        start: CommonLocationModel? = null,
        end: CommonLocationModel? = null,
        range: Int? = null
    ) = updateState(start, end, range)

    /** A navigator update (start, end, mode; null keeps the current one) applied to this state. */
    fun update(update: NavigatorStateUpdate) = emitState { s: AddDestinationState ->
        update(NavigatorData(s.startPosition, s.endPosition, s.currentTransportType))
            .let { AddDestinationState(it.startPosition, it.endPosition, it.currentTransportType) }
    }
}
