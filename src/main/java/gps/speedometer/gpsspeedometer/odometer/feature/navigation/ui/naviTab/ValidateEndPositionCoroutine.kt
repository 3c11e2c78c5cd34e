package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab

import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.CoroutineScope
import app.model.CommonLocationModel
import common.showToast

/**
 * Checks a picked end position: tells the user when it cannot be used, else fills it in.
 */
class ValidateEndPositionCoroutine(
    val fragment: TransportModeSelectorFragment,
    val location: CommonLocationModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.viewModel.repository.validateEnd(location)) {
            showToast(R.string.error_dest_add_not_supported, fragment)
        } else {
            fragment.updatePosition(location)
        }
    }
}
