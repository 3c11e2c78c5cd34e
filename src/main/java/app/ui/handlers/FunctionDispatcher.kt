/*
 * Function1 whose branch is chosen by kind. Kind 0 opens the history fragment's confirm dialog
 * over every item in its adapter. Any kind other than 0 or 1 picks the CoroutineDispatcher out of
 * a coroutine context element.
 */
package app.ui.handlers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class FunctionDispatcher(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = param as HistoryListFragment
                fragment.showConfirmDialog(fragment.getBinding().historyListView.historyAdapter.items)
                return Unit
            }
            1 -> {
                param as String
                return Unit
            }
            else -> {
                val element = param as CoroutineContext.Element
                // The safe cast returns null for any element that is not a CoroutineDispatcher.
                return element as? CoroutineDispatcher
            }
        }
    }
}
