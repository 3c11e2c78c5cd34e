package ui

import android.view.View
import app.ui.handlers.HistoryListFragment

/** Puts the current page in or out of select mode; the done bar shows while selecting. */
class SelectAllAction(private val select: Boolean) : (HistoryListFragment) -> Unit {
    override fun invoke(fragment: HistoryListFragment) {
        fragment.setEditMode(select, false, true)
        fragment.runOnActivity { it.binding.tvDone.visibility = if (select) View.VISIBLE else View.GONE }
    }
}
