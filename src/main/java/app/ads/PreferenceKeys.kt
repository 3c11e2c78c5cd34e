package app.ads

import android.content.Intent
import app.location.AddDestinationLayerFragment
import app.navigation2.AddDestinationState
import app.settings2.AppPreferences

/**
 * The navigation tab's "continue to the route" (kind 3, made by MultiActionHandler kind 1 and run at
 * once or when the map guide ends): start, end and transport mode are edited in
 * TransportModeSelectorActivity, whose answer comes to the fragment's navigationLauncher.
 */
class PreferenceKeys(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val fragment = target as AddDestinationLayerFragment
        val state = fragment.navViewModel.state.value as? AddDestinationState
        val intent = Intent().setClassName(fragment.requireContext(), "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorActivity")
        intent.putExtra("current_transport_type", state?.currentTransportType ?: AppPreferences.navigationTransportType)
        intent.putExtra("start_position", state?.startPosition)
        intent.putExtra("end_position", state?.endPosition)
        fragment.navigationLauncher?.launch(intent)
    }
}
