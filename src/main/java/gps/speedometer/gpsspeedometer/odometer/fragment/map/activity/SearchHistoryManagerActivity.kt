/*
 * Shows the saved search history as a paged list and lets the user select entries and delete them
 * together. Paging data from the view model is collected while the activity is at least started
 * and handed to the adapter, and an empty-state observer swaps the list for an empty view. A
 * select-mode flag, switched by the select button, by back press and by deletion, decides which
 * controls are visible. The adapter's selection set drives the select-all radio and the delete
 * label.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment.map.activity

import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.property.viewBinding
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.SearchHistoryAdapter

import app.ui.handlers.BaseActivity

import decoration.SpaceItemDecoration

import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivitySearchHistoryBinding

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import listener.onClick

import model.LocationItem

import ui.ViewStyler

import app.analytics.Analytics as EventLogger
import util.observeListIsEmptyState

import viewext.isVisible

import viewmodel.SearchHistoryViewModel

class SearchHistoryManagerActivity : BaseActivity() {

    private val binding: ActivitySearchHistoryBinding by viewBinding(
        ActivitySearchHistoryBinding::bind
    )

    private val viewModel by viewModels<SearchHistoryViewModel>()

    /**
     * True while the user is picking items; back press then leaves select mode instead of closing
     * the screen.
     */
    private var isSelectMode = false

    private val adapter by lazy {
        SearchHistoryAdapter(
            SearchHistoryClickListener(this),
            SearchHistoryDiffCallback,
            SearchHistoryLongClickListener(this)
        )
    }

    override fun onBackPressed() {
        if (isSelectMode) {
            toggleSelectMode()
        } else {
            EventLogger.logEvent("map_search_history", "search_history_Back_click")
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_history
    }


    override fun initContent(savedInstanceState: Bundle?) {
        binding.titleBar.setBackClick { onBackPressed() }
        binding.selectButton.onClick { toggleSelectMode() }
        ViewStyler.style(binding.selectButton)
        binding.deletePanel.onClick { deleteSelectedItems() }
        binding.radioIV.onClick { toggleSelectAll() }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchHistoryManagerActivity.adapter
            addItemDecoration(SpaceItemDecoration.create(resources.getDimensionPixelSize(R.dimen.dp_5)))
        }
        EventLogger.logEvent("map_search_history", "search_history_show")
        adapter.retry()
    }

    override fun observeData() {
        // collectLatest cancels submitting an older PagingData when a newer one arrives.
        lifecycleScope.launch {
            viewModel.getPagingData().flowWithLifecycle(lifecycle)
                .collectLatest { pagingData: PagingData<LocationItem> ->
                    adapter.submitData(pagingData)
                }
        }

        adapter.observeListIsEmptyState(this) { isEmpty, _ ->
            binding.apply {
                emptyView.isVisible = isEmpty
                selectButton.isVisible = !isEmpty
                recyclerView.isVisible = !isEmpty
            }
        }
    }


    fun toggleSelectMode() {
        // Entering or leaving select mode always starts from an empty selection, and the full
        // refresh lets every row redraw its selection state.
        isSelectMode = !isSelectMode
        adapter.selectedItems.clear()
        adapter.notifyDataSetChanged()
        binding.selectButton.isVisible = !isSelectMode
        binding.selectModeGroup.isVisible = isSelectMode
        updateTitle()
        updateSelectAll()
    }

    private fun deleteSelectedItems() {
        // The ids are copied first because toggleSelectMode below clears the adapter's selection
        // set; with nothing selected only the mode is exited.
        val selectedIds = adapter.selectedItems.toList()
        if (selectedIds.isNotEmpty()) {
            viewModel.deleteHistoryListById(selectedIds.toLongArray())
        }
        // 退出选择模式
        toggleSelectMode()
    }

    /**
     * Syncs the select-all radio with the adapter's state, logs an event whenever all items are
     * selected, then refreshes the delete label.
     */
    fun updateSelectAll() {
        val isAllSelected = adapter.isAllSelected()
        binding.apply {
            radioIV.isSelected = isAllSelected
        }
        if (isAllSelected) {
            EventLogger.logEvent("map_search_history", "search_history_select_click_all")
        }
        updateTitle()

    }

    private fun toggleSelectAll() {
        adapter.selectDeselectAll()
        updateSelectAll()
    }

    private fun updateTitle() {
        // The delete panel is enabled only with at least one selection, and the label then
        // includes the count, e.g. three selected items are formatted in as "3".
        val selectedCount = adapter.selectedItems.toList().count()
        binding.apply {
            deletePanel.isEnabled = selectedCount > 0
            if (selectedCount > 0) {
                deleteContentView.text = resources.getString(2131886245, "$selectedCount")
            } else {
                deleteContentView.text = getString(2131886243)
            }
        }

    }

    companion object

}
