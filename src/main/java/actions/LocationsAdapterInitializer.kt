package actions

import app.locations.LocationsBinding
import app.navigation.callbacks.LocationActionListener
import app.navigation.callbacks.LocationClickListener
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity

/**
 * Lazy maker of the common-locations list adapter (kind 1 of the merged SwitchInvoker): row taps
 * go to LocationClickListener, the row's "more" button to LocationActionListener.
 */
class LocationsAdapterInitializer(private val activity: CommonLocationsActivity, private val kind: Int) : () -> LocationsBinding {
    override fun invoke(): LocationsBinding =
        LocationsBinding(LocationClickListener(activity, 0), LocationActionListener(activity, 0))
}
