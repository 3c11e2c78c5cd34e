package app.location

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.PickPositionActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import app.model.CommonLocationModel
import kotlinx.coroutines.CoroutineScope

// Uses the saved home or company location if there is one, otherwise lets the user pick a position.
class ClickCommonLocationCoroutine(
    private val fragment: TransportModeSelectorFragment,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit = with(fragment) {
    val location: CommonLocationModel? = when (makeLocationType) {
        "HOME" -> viewModel.repository.getHomeLocation()
        "COMPANY" -> viewModel.repository.getCompanyLocation()
        else -> null
    }
    if (location != null) {
        updatePosition(location)
    } else {
        pickPositionLauncher.launch(PickPositionActivity.IntentBuilder.createIntent(requireContext()))
    }
}
}
