/*
 * Lets the user choose a location by search or from history, and hands the choice back to the host
 * activity. setupViews wires each view to a small handler built with this fragment, and collects
 * the view model's state while the view is started. Debounced typing and the search key both end
 * in onSearchQueryChanged, which switches between the history and result layouts. A pick,
 * including one returned from the map picker through CallbackAdapter kind 0, ends in
 * onHistoryItemChanged, which sets the result and closes the screen.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.model.CommonLocationModel
import app.analytics.Analytics as AnalyticsTracker
import app.navigation.callbacks.SearchHistoryClickHandler
import app.navigation.observers.SearchStateObserver
import app.navigation2.SpecialLocationViewModel
import delegate.LazyViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import location.request.LocationRequestManager
import kotlinx.coroutines.launch
import app.ui.ext.addDebouncedTextChangedListener
import app.ui.ext.hide
import app.ui.ext.hideKeyboard
import app.ui.ext.show
import app.ui.ext.showKeyboard
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.FragmentPickerLocationBinding

class SearchHistoryFragment : BaseHistoryFragment() {

    /**
     * The binder calls requireView(), so binding may only be read once the view exists.
     */
    val binding by LazyViewBinding { fragment: Fragment ->
        FragmentPickerLocationBinding.bind(fragment.requireView())
    }

    val viewModel4: SpecialLocationViewModel by viewModels()

    /** "My location" asks for a single fix (permission and location settings first), see QuickOptionsLocationCollector. */
    val locationManagerLazy = lazy { LocationRequestManager() }
    val locationViewModelLazy = lazy { viewModel4 }

    /** The saved place being edited ("edit_location"), null when a new one is added. */
    private val originalLocation by lazy { arguments?.getParcelable<CommonLocationModel>("edit_location") }
    /**
     * Mirrors originalLocation, so it is null whenever no "edit_location" argument was passed.
     */
    private val defaultLocation by lazy { originalLocation }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    val mapPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 0))

    override fun getLayoutId(): Int {
        return R.layout.fragment_picker_location
    }



    override fun setupViews() {
        AnalyticsTracker.logEvent("common_locations_show")


        // A clickable root consumes taps that no child handles, so they do not fall through to
        // views underneath.
        binding.root.isClickable = true

        binding.actionText.setOnClickListener(ClickDispatcher(this, 0))

        // Each debounced change builds a new SearchHistoryClickHandler with kind 1 and calls it
        // with the new text.
        binding.searchInput.addDebouncedTextChangedListener(lifecycleScope) { SearchHistoryClickHandler(this, 1)(it) }

        binding.appBar.setBackClick(LocationDatabaseHelper(this, 0))

        binding.searchInput.setOnEditorActionListener(EditLocationEditorActionListener(this))

        binding.firstActionButton.setOnClickListener(PickerClickHandler(this, 0))
        binding.secondActionButton.setOnClickListener(ClickHandler(this, 0))

        viewModel4.observe(lifecycle, SearchEventHandler(this, 0))

        setupDividedList(binding.includeLayout.listContainer)
        setupListView(binding.locationList)

        // Collection pauses below STARTED and ends with the view's lifecycle, so state is not
        // delivered to a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(SearchStateObserver(this@SearchHistoryFragment, 1))
        }

        showKeyboard(binding.searchInput)

    }

    override fun getRootLayout(): ConstraintLayout? {
        return binding.includeLayout.root
    }

    /**
     * type is not used here. The chosen model and the edited place's id go back as RESULT_OK, and
     * the id is null when adding. With no attached activity, nothing is sent or closed.
     */
    override fun onHistoryItemChanged(type: Int, model: CommonLocationModel?) {

        val intent = Intent()
        intent.putExtra("selected_location", model)
        intent.putExtra("original_id", originalLocation?.id)
        activity?.setResult(Activity.RESULT_OK, intent)

        activity?.onBackPressed()
    }


    fun onSearchQueryChanged() {
        val query = binding.searchInput.text.toString()
        // For "cafe", the keyboard hides, results show and a search runs; for "", history returns
        // and the result list is cleared by submitting null.
        if (query.isNotEmpty()) {

            hideKeyboard()
            binding.contentLayout.hide()
            binding.resultLayout.show()

            getViewModel().search(query)

        } else {

            binding.contentLayout.show()
            binding.resultLayout.hide()
            getEmptyAdapter().submitList(null)

        }
    }

    /** The search key searches what is typed. */
    fun performSearch() = onSearchQueryChanged()

    /** A cleared query shows the history again. */
    fun onQueryCleared() = onSearchQueryChanged()

    companion object


}
