/*
 * Handles a new name by launching RenameCoroutine in the owner's lifecycleScope, so the rename is
 * cancelled if the owner is destroyed.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import app.data.RecyclerAdapter
import kotlinx.coroutines.launch

class RenameHandler(
    private val owner: HistoryListActivityOwner,
    private val historyData: RecyclerAdapter
) : Function1<String, Unit> {
    override fun invoke(newName: String) {
        owner.lifecycleScope.launch(block = RenameCoroutine(newName, historyData, owner))
    }
}
