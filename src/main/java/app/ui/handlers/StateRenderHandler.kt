package app.ui.handlers

import android.content.Intent
import app.location.AddDestinationLayerFragment
import app.navigation2.AddDestinationState
import app.usage.NavigationUsageManager
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.R

/** State observer, by kind: 1 (the nav tab's map layer) starts navigation once start and end are both set. */
class StateRenderHandler(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> {
                val fragment = target as AddDestinationLayerFragment
                // NavigationActivity with the mode and both places; the state is then cleared for the next route.
                val st = value as? AddDestinationState
                if (st?.startPosition != null && st.endPosition != null) {
                    // (ViewActionHandler kind 0:) a free user who has used up today's navigations gets the
                    // limit message instead; premium users are exempt.
                    if (NavigationUsageManager.isLimitReached()) {
                        MessageDisplay.show(R.string.nav_limit_reached, fragment)
                        fragment.navViewModel.emitState(AddDestinationState(currentTransportType = st.currentTransportType))
                        return Unit
                    }
                    val intent = Intent().setClassName(fragment.requireContext(), "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.NavigationActivity")
                    intent.putExtra("extra_transport_type", st.currentTransportType)
                    intent.putExtra("extra_start_position", st.startPosition)
                    intent.putExtra("extra_end_position", st.endPosition)
                    fragment.startActivity(intent)
                    fragment.navViewModel.emitState(AddDestinationState(currentTransportType = st.currentTransportType))
                }
            }
        }
        return Unit
    }
}
