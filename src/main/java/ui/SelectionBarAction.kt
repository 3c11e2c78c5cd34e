package ui

import app.ui.handlers.HistoryListFragment

/** The done bar: asks to delete the trips selected on the current page. */
class SelectionBarAction(private val kind: Int) : (HistoryListFragment) -> Unit {
    override fun invoke(fragment: HistoryListFragment) {
        val selected = ArrayList(fragment.selectedItems())
        if (selected.isNotEmpty()) fragment.showConfirmDialog(selected)
    }
}
