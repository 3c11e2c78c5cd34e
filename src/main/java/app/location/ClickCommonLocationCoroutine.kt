package app.location

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.PickPositionActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import app.model.CommonLocationModel

// Uses the saved home or company location if there is one, otherwise lets the user pick a position.
suspend fun TransportModeSelectorFragment.openCommonLocation() {
    TransportModeSelectorFragment.Companion
    val location: CommonLocationModel? = when (makeLocationType) {
        "HOME" -> viewModel3.repository.getHomeLocation()
        "COMPANY" -> viewModel3.repository.getCompanyLocation()
        else -> null
    }
    if (location != null) {
        updatePosition(location)
    } else {
        pickPositionLauncher.launch(PickPositionActivity.IntentBuilder.createIntent(requireContext()))
    }
}
