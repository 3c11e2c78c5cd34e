/*
 * Callback that switches TransportModeSelectorFragment between its empty-history layout and the
 * history list: true shows the empty layout; the Int is only cast.
 */
package app.location

import app.ui.ext.setVisible
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment

class SearchVisibilityHandler(val fragment: TransportModeSelectorFragment) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val visible = p1 as Boolean
        p2 as Int
        fragment.binding.emptyHistoryLayout.root.setVisible(visible)
        fragment.binding.rvSearchHistory.setVisible(!visible)
        return Unit
    }
}
