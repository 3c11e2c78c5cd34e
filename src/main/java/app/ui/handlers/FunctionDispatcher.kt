package app.ui.handlers

import kotlin.coroutines.CoroutineContext
import pe.E_2

class FunctionDispatcher(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        // Kind 0 shows the confirm dialog for the fragment's items. Kind 1 only checks for a
        // String.
        when (kind) {
            0 -> {
                val fragment = param as HistoryListFragment
                fragment.showConfirmDialog(fragment.getBinding().recyclerView.adapter.items)
                return Unit
            }
            1 -> {
                param as String
                return Unit
            }
            else -> {
                val element = param as CoroutineContext.Element
                // The safe cast returns null for any element that is not E_2.
                return element as? E_2
            }
        }
    }
}
