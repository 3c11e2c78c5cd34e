/*
 * Swaps the empty view and the list on a Boolean; the Int second argument is cast but unused.
 */
package app.navigation.callbacks

import app.ui.ext.setVisible
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity

class EmptyViewVisibilityFunction2(val activity: SearchHistoryManagerActivity) :
    Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val isEmpty = p1 as Boolean
        p2 as Int

        val host = activity
        // The empty view is visible exactly when the select button and list are hidden; true shows
        // only the empty view.
        host.binding.emptyView.setVisible(isEmpty)
        host.binding.selectButton.setVisible(!isEmpty)
        host.binding.recyclerView.setVisible(!isEmpty)

        return Unit
    }
}
