/*
 * Lists paged search history and lets the user pick entries for batch deletion. onSetupContent
 * wires the clicks, the list and its spacing. observeData streams the view model's paging data
 * into the adapter and watches the adapter for the empty view. isSelectionMode and the adapter's
 * selectedItems are the shared state. toggleSelectionMode resets them, and updateSelectAllState
 * and updateSelectedCount turn them into the select-all icon, the delete button and its label.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.AdController
import androidx.activity.ComponentActivity
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty
import app.navigation.callbacks.PerformBatchDeleteCoroutine
import app.binding.ActivitySearchHistoryBinding
import clicks.bindClick
import app.analytics.Analytics
import app.common.TextViewUtils
import app.navigation.adapter.SearchHistoryAdapter
import app.navigation.callbacks.EmptyViewVisibilityFunction2
import app.navigation2.HistoryViewModel
import app.ui.ext.setVisible
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import decoration.SpacingItemDecoration

class SearchHistoryManagerActivity : AdController() {
    override val layoutId: Int = R.layout.activity_search_history

    val binding by ViewBindingProperty { activity: ComponentActivity ->
        ActivitySearchHistoryBinding.bind(ActivityViewSource.findRootView(activity))
    }
    val viewModel: HistoryViewModel by viewModels()

    val adapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter(this)
    }


    /**
     * Changed only through toggleSelectionMode, so the UI refresh there always follows a change.
     */
    var isSelectionMode = false
        private set

    /**
     * The back button and the app bar back arrow both come through here, because the arrow calls
     * this method directly.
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
        binding.appBar.setBackClick { onBackPressed() }

        // The manage text is the entry point into selection mode.
        bindClick({ toggleSelectionMode() }, binding.manageText)
        TextViewUtils.applyPressedStyle(binding.manageText)
        bindClick({
            // The selection is copied with toList before toggleSelectionMode clears it; the
            // coroutine deletes, refreshes the list, reports and leaves selection mode.
            Analytics.logEvent("nav", "search_history_delete_click")
            lifecycleScope.launch(block = PerformBatchDeleteCoroutine(this, adapter.selectedItems.toList()))
        }, binding.deleteButton)
        // The adapter flips its selection first, so the icon and count read the new state.
        bindClick({
            adapter.toggleSelectAll()
            updateSelectAllState()
        }, binding.selectAllIcon)

        binding.recyclerView.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.adapter = adapter
            // Row spacing is the margin_small dimension converted to pixels.
            recycler.addItemDecoration(SpacingItemDecoration.create(recycler.resources.getDimensionPixelSize(R.dimen.margin_small)))
        }

        Analytics.logEvent("nav", "search_history_show")
        adapter.refresh()
    }
    override fun observeData() {
        lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED and resumes it on return.
            // collectLatest drops work on an older page set once a newer one arrives.
            viewModel.historyFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
        }
        adapter.observe(this, EmptyViewVisibilityFunction2(this))
    }
    fun toggleSelectionMode() {
        // The selection is cleared on both entering and leaving. This means a new selection mode
        // always starts empty.
        isSelectionMode = !isSelectionMode
        adapter.selectedItems.clear()
        // All rows are redrawn so each one shows or hides its selection state.
        adapter.notifyDataSetChanged()
        // The manage text and the selection group are always shown opposite each other.
        binding.manageText.setVisible(!isSelectionMode)
        binding.selectionGroup.setVisible(isSelectionMode)
        updateSelectedCount()
        updateSelectAllState()
    }

    fun updateSelectedCount() {
        // With 3 selected, delete is enabled and the label is formatted with "3". With 0 selected,
        // delete is disabled and the plain delete label is shown.
        val count = adapter.selectedItems.toList().size
        binding.deleteButton.isEnabled = count > 0
        binding.deleteText.text = if (count > 0) {
            resources.getString(R.string.history_delete_selected_selected, count.toString())
        } else {
            getString(R.string.history_delete_delete)
        }
    }

    fun updateSelectAllState() {
        val allSelected = adapter.isAllSelected()
        binding.selectAllIcon.isSelected = allSelected
        // Logged whenever this check finds everything selected, including calls from
        // toggleSelectionMode, not only select-all clicks.
        if (allSelected) {
            Analytics.logEvent("nav", "search_history_select_click_all")
        }
        // The count is refreshed here as well, so callers of this method get both the icon and the
        // delete state updated.
        updateSelectedCount()
    }

    companion object
}
