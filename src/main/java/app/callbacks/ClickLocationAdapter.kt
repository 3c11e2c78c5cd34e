package app.callbacks

import app.model.CommonLocationModel
import app.navigation2.saveRecord

/**
 * Tap on a history row: the place goes to the top of the history again, then is picked (page
 * index 1), as a tapped search result is by ClickActionHandler kind 0.
 */
class ClickLocationAdapter(private val fragment: BaseHistoryFragment) : (CommonLocationModel) -> Unit {
    override fun invoke(model: CommonLocationModel) {
        val viewModel = fragment.getViewModel()
        viewModel.saveRecord(model)
        fragment.onHistoryItemChanged(1, model)
    }
}
