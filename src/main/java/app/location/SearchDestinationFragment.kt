/*
 * Search screen for choosing a destination. initViews wires the search box, back button,
 * map-selection and common-locations entries and the result list. observeData adds back handling
 * and keeps the search label in step with app settings. A tapped search result ends in
 * publishLocationResult, which posts it under "location_selected" and then pops the fragment.
 */
package app.location

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import androidx.paging.LoadState
import app.callbacks.BaseHistoryFragment
import app.callbacks.ResultCallback2
import app.callbacks2.ActionClickHandler
import app.ui.ext.addDebouncedTextChangedListener
import app.ui.ext.hide
import app.ui.ext.show
import clicks.bindClick as setOnViewClick
import delegate.LazyViewBinding
import app.analytics.Analytics
import common.AppSettings
import app.common.TextViewUtils
import app.model.CommonLocationModel
import app.ui.ext.addBackPressedCallback
import app.ui.ext.hideKeyboard
import app.ui.ext.showKeyboard
import app.navigation.NavigationClickAction
import app.ui.handlers.BackPressedHandler
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.FragmentSearchDestinationBinding
import kotlinx.coroutines.launch

class SearchDestinationFragment : BaseHistoryFragment() {

    /**
     * The binding is read from the fragment's view, so it works only while that view exists;
     * rootLayout reads through it too.
     */
    val binding by LazyViewBinding { fragment: Fragment -> FragmentSearchDestinationBinding.bind(fragment.requireView()) }

    override fun getRootLayout(): ConstraintLayout? = binding.emptyLayout.root

    override fun getLayoutId(): Int = R.layout.fragment_search_destination

    /**
     * Both launchers are registered as fields, so they exist before the fragment is created, which
     * the Activity Result API requires.
     */
    val commonLocationsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActionClickHandler(this, 2)
    )

    val mapPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback2(this, 3)
    )

    override fun initViews() {
        // A clickable root consumes touches, so taps on empty space do not fall through to views
        // underneath.
        binding.root.setClickable(true)
        // The listeners named in the merged dispatchers (SearchBackClickListener, ItemToucher):
        binding.backTv.setOnClickListener { dismissSelf() }
        setOnViewClick(NavigationClickAction(this@SearchDestinationFragment, 1), binding.searchTv)
        binding.searchEt.setOnEditorActionListener { _, actionId, _ -> if (actionId == 3) { submitSearch(); true } else false }
        setOnViewClick(SearchIconClickAction(this@SearchDestinationFragment, 0), binding.actionIv)
        binding.mapSelectionTv.setOnClickListener(SearchClickListener(this@SearchDestinationFragment, 0))
        binding.commonLocationsTv.setOnClickListener(CommonLocationsClickListener(this@SearchDestinationFragment, 0))
        // Typing searches; a cleared box shows the search history again.
        binding.searchEt.addDebouncedTextChangedListener(lifecycleScope) { text -> if (text.isEmpty()) showHistory() }
        setupDividedList(binding.emptyLayout.content)
        setupListView(binding.searchResultRv)
        // (StatusHandler:) the history list shows once it has loaded rows.
        viewLifecycleOwner.lifecycleScope.launch {
            getHistoryAdapter().loadStateFlow.collect { states ->
                if (states.refresh is LoadState.NotLoading && binding.searchEt.text.isNullOrEmpty()) showHistory()
            }
        }
        showKeyboard(binding.searchEt)
    }

    /** Searches what is typed; with nothing typed the history stays. */
    fun submitSearch() {
        val query = binding.searchEt.text?.toString().orEmpty()
        if (query.isEmpty()) {
            showHistory()
            return
        }
        Analytics.logEvent("nav", "search_click")
        hideKeyboard()
        binding.searchResultRv.hide()
        binding.emptyLayout.root.show()
        getViewModel().search(query)
    }

    /** The empty search: the stored history in place of the results. */
    fun showHistory() {
        binding.emptyLayout.root.hide()
        getEmptyAdapter().submitList(null)
        binding.searchResultRv.show()
    }

    override fun observeData() {
        super.observeData()
        addBackPressedCallback(BackPressedHandler(this@SearchDestinationFragment, 2))
        // Collection runs only while the fragment is at least RESUMED and restarts on each resume.
        // Every settings emission seen then refreshes searchTv.
        lifecycleScope.launch {
            AppSettings.settingsFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { TextViewUtils.refresh(binding.searchTv) }
        }
    }

    /**
     * The list position becomes destination_source_type, so tapping the third row sends 2.
     */
    override fun onHistoryItemChanged(position: Int, item: CommonLocationModel?) {
        Analytics.logEvent("nav", "search_result_click")
        publishLocationResult(position, item)
    }

    override fun onEmptyStateChanged(isEmpty: Boolean) {
        if (isEmpty) {
            Analytics.logEvent("nav", "search_location_not_found")
        } else {
            Analytics.logEvent("nav", "search_suc_show")
        }
    }

    fun dismissSelf() {
        hideKeyboard()
        // popBackStack can throw, for example IllegalStateException when the fragment is no longer
        // attached to a manager. The error is only printed.
        try {
            val fm = parentFragmentManager
            fm.popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun publishLocationResult(type: Int, item: CommonLocationModel?) {
        // A null item publishes nothing and leaves the screen open.
        item ?: return

        // The result is set on the parent fragment manager before dismissSelf pops this fragment.
        // A listener for location_selected receives it once that listener is started.
        setFragmentResult(
            "location_selected",
            bundleOf(
                "destination_source_type" to type,
                "location_item" to item
            )
        )

        dismissSelf()
    }

    companion object {

    }
}
