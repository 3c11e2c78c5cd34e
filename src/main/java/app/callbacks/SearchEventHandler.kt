package app.callbacks

import app.navigation2.SpecialLocationAction
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * States of the picker's SpecialLocationViewModel: the reverse-geocoded current location is picked
 * like any other place (page index 2); without a fix or an address a message says so.
 */
class SearchEventHandler(private val fragment: SearchHistoryFragment, private val kind: Int) : (Any) -> Any? {
    override fun invoke(state: Any): Any? {
        if (state is SpecialLocationAction.CreateCurrentLocation) {
            val model = state.data
            if (model != null) fragment.onHistoryItemChanged(2, model)
            else MessageDisplay.show(R.string.msg_data_load_failed, fragment)
        }
        return Unit
    }
}
