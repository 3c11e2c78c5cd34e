/*
 * Collects the view model's selected option indexes and mirrors them onto the option container,
 * selecting child i exactly when the set contains i.
 */
package app.ui.handlers

import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun setOptionsCoroutine(activity: FeedbackActivity) {
    activity.getViewModel().options.collectLatest(action = { selected ->
        var i = 0
        if (activity.hasStarted && selected.isEmpty()) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE; an empty selection before hasStarted
            // leaves the hint as it was.
            activity.getBinding9().emptyHint.visibility = 0
        } else if (selected.isNotEmpty()) {
            activity.getBinding9().emptyHint.visibility = 4
        }
        val container = activity.getBinding9().optionsContainer
        while (i < container.childCount) {
            container.getChildAt(i).isSelected = selected.contains(i)
            i++
        }
    })
}
