/*
 * Refreshes the history count first, then finishes the hosting activity.
 */
package app.callbacks2

suspend fun NavigationLayerFragment.finishActivityCoroutine() {
    fetchHistoryCount()
    requireActivity().finish()
}
