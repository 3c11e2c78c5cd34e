/*
 * Shows the SearchDestinationFragment's empty layout when the flag is true and its result list
 * when the flag is false.
 */
package app.location

import app.ui.ext.setVisible

class SearchVisibilityLambda(
    private val fragment: SearchDestinationFragment
) : (Boolean, Int) -> Unit {
    override fun invoke(p1: Boolean, p2: Int) {
        val showSearch = p1
        val searchLayout = fragment.binding.emptyLayout.root
        searchLayout.setVisible(showSearch)
        val historyRv = fragment.binding.searchResultRv
        historyRv.setVisible(!showSearch)
    }
}
