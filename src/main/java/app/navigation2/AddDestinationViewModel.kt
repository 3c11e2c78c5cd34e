package app.navigation2

import android.app.Application
import app.settings2.AppPreferences
import framework.mvi.MviStore
import zc.CommonLocationModel

class AddDestinationViewModel(application: Application) :
    MviStore<AddDestinationState>(application, null) {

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
}
