/*
 * An abstract base fragment for a history screen that feeds two lists, a paged adapter and a plain
 * list adapter. In initData it starts SearchHistoryLoader, which collects the view model's paged
 * flow into the paged adapter. In initObserver it listens for view model events. Those events show
 * or hide the loading helper, fill the plain adapter and switch between the list view and the
 * empty view. Subclasses supply the root layout and react to item changes, and they attach the
 * adapters by calling setupListView or setupDividedList.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HistoryPagingAdapter
import app.base.BaseFragment
import app.navigation2.HistoryEvent
import app.navigation2.HistoryViewModel
import app.ui.ext.setVisible
import androidx.activity.result.contract.ActivityResultContracts
import app.search.history.SearchHistoryAdapter as HistoryListAdapter
import fc.LoadingHelper
import gps.speedometer.gpsspeedometer.odometer.R
import common.MessageDisplay
import kotlinx.coroutines.launch
import framework.mvi.BaseViewModel
import app.decoration.ListDividerDecoration
import app.model.CommonLocationModel

abstract class BaseHistoryFragment : BaseFragment() {
    /**
     * Scoped to this fragment, and handed through getViewModel to the loader and to
     * ClickActionHandler, so all of them use the same instance.
     */
    private val historyViewModel by viewModels<HistoryViewModel>()

    /**
     * Created on first access, then shown and hidden only by the ShowLoading and HideLoading
     * events.
     */
    protected val historyHelper by lazy { LoadingHelper(this) }

    private val pagedAdapter by lazy {
        HistoryPagingAdapter(ClickLocationAdapter(this))
    }

    /**
     * Its items come from HistoryLoaded events, and a click on an item runs ClickActionHandler
     * action 0.
     */
    private val listAdapter by lazy {
        HistoryListAdapter(ClickActionHandler(this, 0))
    }

    /**
     * Assigned as a property initializer because registerForActivityResult has to be called before
     * the fragment is created; results go to ActivityResultHandler with action 0.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 0)
    )

    override fun initData(savedInstanceState: Bundle?) {
        // The loader runs in lifecycleScope, so its collection is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            SearchHistoryLoader(this@BaseHistoryFragment).load()
        }
    }

    override fun initObserver() {
        BaseViewModel.observe(
            getViewModel(),
            lifecycle,
            { event ->
                when (event) {
                    HistoryEvent.ShowLoading -> getHelper().show()
                    is HistoryEvent.HistoryLoaded -> {
                        val isEmpty = event.items.isEmpty()
                        if (isEmpty) {
                            // Shown only when the loaded list is empty, using a string resource
                            // id.
                            MessageDisplay.show(2131952041, this@BaseHistoryFragment)
                        }
                        // 列表与空态视图同时只显示其一
                        getRootLayout()?.let {
                            val listView = it.findViewById<View>(R.id.lv_basic)
                            val emptyView = it.findViewById<View>(R.id.view_empty)
                            listView?.setVisible(!isEmpty)
                            emptyView?.setVisible(isEmpty)
                        }
                        // Runs even for an empty list, so items from an earlier load are cleared.
                        getEmptyAdapter().setItems(event.items)
                        onEmptyStateChanged(isEmpty)
                    }
                    HistoryEvent.HideLoading -> getHelper().hide()
                }
            }
        )
    }

    fun getViewModel() = historyViewModel

    fun getHelper() = historyHelper

    abstract fun getRootLayout(): ConstraintLayout?

    abstract fun onHistoryItemChanged(pageIndex: Int, model: CommonLocationModel?)

    /**
     * Does nothing by default; subclasses override it to react after the views and the adapter
     * have been updated.
     */
    open fun onEmptyStateChanged(isEmpty: Boolean) {
    }

    fun getHistoryAdapter() = pagedAdapter

    fun getEmptyAdapter() = listAdapter


    fun setupListView(recyclerView: RecyclerView) {
        // requireContext throws if the fragment is not attached, so call this only after
        // attachment.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = getHistoryAdapter()
        // Every call adds another decoration, so call it once per RecyclerView or the dividers
        // will stack.
        recyclerView.addItemDecoration(
            ListDividerDecoration(
                null,
                requireContext()
            )
        )
    }

    /**
     * Same as setupListView, but it uses the plain list adapter and a divider sized by
     * R.dimen.recyclerview_divider instead of null.
     */
    fun setupDividedList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = getEmptyAdapter()
        recyclerView.addItemDecoration(
            ListDividerDecoration(
                R.dimen.recyclerview_divider,
                requireContext()
            )
        )
    }
}
