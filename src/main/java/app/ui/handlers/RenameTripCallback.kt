package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import kotlinx.coroutines.launch

/** The rename dialog's submit on a history page: closes the dialog and renames the trip (renameCoroutine). */
internal class RenameTripCallback(
    private val fragment: HistoryListFragment,
    private val trip: RecyclerAdapter
) : (String) -> Unit {
    override fun invoke(newName: String) {
        fragment.dialog?.dismiss()
        fragment.lifecycleScope.launch { renameCoroutine(fragment, newName, trip) }
    }
}
