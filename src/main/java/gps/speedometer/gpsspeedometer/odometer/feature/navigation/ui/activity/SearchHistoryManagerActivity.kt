package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ad.AdController
import app.binding.ActivitySearchHistoryBinding
import app.click.ClickBinder
import app.analytics.Analytics
import app.common.TextViewUtils
import app.extensions.observe
import app.navigation.adapter.SearchHistoryAdapter
import app.navigation.callbacks.EmptyViewVisibilityFunction2
import app.navigation2.HistoryViewModel
import app.ui.ext.setVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.binding.ItemDecorations

class SearchHistoryManagerActivity : AdController() {
    override val layoutId: Int = R.layout.activity_search_history

    private val binding by viewBinding(ActivitySearchHistoryBinding::bind)
    private val viewModel: HistoryViewModel by viewModels()

    private val adapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter(this)
    }


    private var isSelectionMode = false

    /**
     * The back button and the app bar back arrow both come through here, because the arrow calls
     * the dispatcher.
     */
    override fun onBackPressed() {
        // Back leaves selection mode first before closing the screen
        if (isSelectionMode) {
            toggleSelectionMode()
        } else {
            Analytics.logEvent("nav", "search_history_Back_click")
            super.onBackPressed()
        }
    }

    override fun onSetupContent(savedInstanceState: Bundle?) {
        binding.appBar.setBackClick { onBackPressedDispatcher.onBackPressed() }

        ClickBinder.bindClick({ toggleSelectionMode() }, binding.manageText)
        TextViewUtils.applyPressedStyle(binding.manageText)
        ClickBinder.bindClick({
            // The selection is copied with toList before toggleSelectionMode clears it.
            viewModel.deleteItems(adapter.selectedItems.toList())
            toggleSelectionMode()
        }, binding.deleteButton)
        ClickBinder.bindClick({
            // Toggling select-all changes the selection, so the icon and the delete count are
            // refreshed right after.
            adapter.toggleSelectAll()
            updateSelectAllState()
        }, binding.selectAllIcon)

        binding.recyclerView.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.adapter = adapter
            recycler.addItemDecoration(ItemDecorations.spacing(recycler.resources.getDimensionPixelSize(R.dimen.margin_small)))
        }

        Analytics.logEvent("nav", "search_history_show")
        adapter.refresh()
    }
    override fun observeData() {
        lifecycleScope.launch {
            viewModel.historyFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
        }
        // Empty-view visibility follows the adapter's load state, separately from the paging
        // collection above.
        adapter.observe(this, EmptyViewVisibilityFunction2(this))
    }
    private fun toggleSelectionMode() {
        // Entering or leaving selection mode always starts from an empty selection.
        isSelectionMode = !isSelectionMode
        adapter.selectedItems.clear()
        // A full rebind is needed because every row's selection appearance depends on the mode.
        adapter.notifyDataSetChanged()
        binding.manageText.setVisible(isVisible = !isSelectionMode)
        binding.selectionGroup.setVisible(isVisible = isSelectionMode)
        updateSelectedCount()
        updateSelectAllState()
    }

    private fun updateSelectedCount() {
        val count = adapter.selectedItems.toList().size
        // Delete is disabled at zero, so the delete handler does not run with an empty list from
        // this button.
        binding.deleteButton.isEnabled = count > 0
        binding.deleteText.text = if (count > 0) {
            // For example, 3 selected items format the string with "3"; 0 items show the plain
            // delete label.
            resources.getString(R.string.history_delete_selected_selected, count.toString())
        } else {
            getString(R.string.history_delete_delete)
        }
    }

    private fun updateSelectAllState() {
        val allSelected = adapter.isAllSelected()
        binding.selectAllIcon.isSelected = allSelected
        if (allSelected) {
            // This event fires on every refresh while everything is selected, including the
            // refresh after toggling mode.
            Analytics.logEvent("nav", "search_history_select_click_all")
        }
        updateSelectedCount()
    }

    companion object
}
