package app.history

import toast.CuteToast

/**
 * The setup of the debug toast that app.debug.TaskCallback.onEvent shows (kind 1). Nothing in the
 * tree says which text it sets, so the toast stays empty and CuteToast shows nothing.
 */
class HistoryListActivityOwner(val kind: Int) : (CuteToast) -> Unit {
    override fun invoke(toast: CuteToast) {}
}
