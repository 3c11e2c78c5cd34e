/*
 * Lets the user fill a start and an end position and pick a transport mode, then hands all three
 * back to the hosting activity as its result. Typing in either field starts a debounced search
 * whose results replace the history list, and an empty field shows the history list again. Picks
 * from either list go straight to updatePosition, while map picks first pass a validator
 * coroutine. The shared flag isStartFieldFocused decides which side each search, pick and map
 * result applies to. lastQuery holds the last text seen, so focus changes and filled-in names do
 * not search again.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab

import app.analytics.Analytics as AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import clicks.bindClick as setOnClick
import app.ui.ext.addDebouncedTextChangedListener
import app.ui.ext.hide
import app.ui.ext.hideKeyboard
import app.ui.ext.show
import app.ui.ext.showKeyboard
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity as MapPinPositionActivity
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.FragmentTransportModeSelectorBinding
import app.callbacks.BaseHistoryFragment
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.CommonLocationModel
import utils.isSameLocation
import common.showToast
import viewbinding.ViewBindingProperty
import app.navigation2.SpecialLocationViewModel

/**
 * Fragment for choosing the start and end positions and the transport mode.
 * Hosted by TransportModeSelectorActivity.
 */
class TransportModeSelectorFragment : BaseHistoryFragment() {

    // --- Properties ---

    var transportMode: Int = 0
    var startPosition: CommonLocationModel? = null
    var endPosition: CommonLocationModel? = null
    var makeLocationType: String? = null
    /**
     * Starts on the start side and is flipped by the focus and text listeners of each field.
     */
    var isStartFieldFocused = true

    // Last text seen in a field, so a focus change does not repeat the same search
    private val lastQuery = AtomicReference<String?>()

    /**
     * Bound through requireView, so it may only be read once the fragment's view exists, from
     * onViewCreated onward.
     */
    val binding by ViewBindingProperty { fragment: Fragment ->
        FragmentTransportModeSelectorBinding.bind(fragment.requireView())
    }

    val viewModel by viewModels<SpecialLocationViewModel>()

    /**
     * Registered as a property initializer so that registration happens before the fragment
     * starts, as the Activity Result API requires.
     */
    val pickPositionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data ?: return@registerForActivityResult
        val location = data.getParcelableExtra<CommonLocationModel>(SpecialLocationController.RESULT_LOCATION)
            ?: return@registerForActivityResult
        // A result is dropped unless its make-location-type extra equals makeLocationType. When
        // neither is set, both sides are null and the check passes.
        if (data.getStringExtra(SpecialLocationController.RESULT_MAKE_LOCATION_TYPE) != makeLocationType) {
            return@registerForActivityResult
        }
        if (isStartFieldFocused) {
            lifecycleScope.launch(block = ValidateStartPositionCoroutine(this, location))
        } else {
            lifecycleScope.launch(block = ValidateEndPositionCoroutine(this, location))
        }
    }

    /**
     * Done and Search run the same search as typing. Returning false for other actions leaves them
     * to the field's default handling.
     */
    val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch()
            true
        } else {
            false
        }
    }

    // --- Lifecycle ---

    override fun onSaveInstanceState(outState: Bundle) {
        // Restored in onCreate, so the type check on map results still matches after the fragment
        // is recreated.
        outState.putString("make_location_type", makeLocationType)
    }

    override fun getLayoutId(): Int = R.layout.fragment_transport_mode_selector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            makeLocationType = savedInstanceState.getString("make_location_type")
        }
    }

    override fun onViewCreated() {
        AnalyticsTracker.logEvent("route_search_show")
        binding.root.isClickable = true
        arguments?.let { args ->
            transportMode = args.getInt("current_transport_type", 0)
            startPosition = args.getParcelable("start_position")
            endPosition = args.getParcelable("end_position")
        }

        // Runs before the text listeners below are attached, so filling the fields from the
        // arguments does not start a search.
        fillInputs()

        with(binding) {
            setOnClick({ activity?.finish() }, ivBack)

            // Recording the current text on focus means that moving between fields does not search
            // again for text already there. The debounced listener searches only when the text
            // differs from lastQuery.
            edtFrom.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    isStartFieldFocused = true
                    lastQuery.set(edtFrom.text.toString())
                }
            }
            edtFrom.addDebouncedTextChangedListener(lifecycleScope) { text ->
                val query = text.toString()
                if (query != lastQuery.get()) {
                    lastQuery.set(query)
                    isStartFieldFocused = true
                    submitSearch()
                }
            }

            edtTo.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    isStartFieldFocused = false
                    lastQuery.set(edtTo.text.toString())
                }
            }
            edtTo.addDebouncedTextChangedListener(lifecycleScope) { text ->
                val query = text.toString()
                if (query != lastQuery.get()) {
                    lastQuery.set(query)
                    isStartFieldFocused = false
                    submitSearch()
                }
            }

            transportModeSelector.setOnTransportModeSelectedListener { transportType ->
                transportMode = transportType
            }
            transportModeSelector.setTransportMode(transportMode)

            edtFrom.setOnEditorActionListener(editorActionListener)
            edtTo.setOnEditorActionListener(editorActionListener)

            // Swaps the two positions and rewrites both fields. The focused side and the chosen
            // mode stay as they were.
            setOnClick({
                val start = startPosition
                startPosition = endPosition
                endPosition = start
                fillInputs()
            }, ivSwitch)

            // Both pin views open the same map picker, and its result is applied to whichever
            // field is focused when it returns.
            setOnClick({
                pickPositionLauncher.launch(Intent(requireActivity(), MapPinPositionActivity::class.java))
            }, tvHeaderPin)

            setOnClick({
                pickPositionLauncher.launch(Intent(requireActivity(), MapPinPositionActivity::class.java))
            }, tvAddLocationPin)
        }

        setupListView(binding.rcvHistory)
        setupDividedList(binding.layoutSearchList.rcvSearch)

        showKeyboard(binding.edtTo)
        // The search results reach the list through the base's HistoryLoaded observer.
    }

    override fun getRootLayout(): ConstraintLayout? = binding.layoutSearchList.root

    /**
     * A picked history or search item is written into whichever field is currently focused.
     */
    override fun onHistoryItemChanged(index: Int, location: CommonLocationModel?) {
        updatePosition(location)
    }

    // --- Search and positions ---

    fun submitSearch() {
        // Searches the focused field's text. For example, an empty edtTo shows the history layout
        // and clears the empty-state adapter instead of searching.
        val edt = if (isStartFieldFocused) binding.edtFrom else binding.edtTo
        val text = edt.text.toString()
        if (text.isNotEmpty()) {
            hideKeyboard()
            with(binding) {
                layoutHistory.hide()
                layoutSearchResult.show()
            }
            getViewModel().search(text)
        } else {
            with(binding) {
                layoutHistory.show()
                layoutSearchResult.hide()
            }
            getEmptyAdapter().submitList(null)
        }
    }

    /**
     * Stores the location on the focused side and shows its name there, but finishes only once
     * both sides are set. For example, with a start set and end null, picking an end that differs
     * from the start returns both positions and transportMode. If the end is the same place as the
     * start, a toast is shown and the screen stays open.
     */
    fun updatePosition(location: CommonLocationModel?) {
        val isStart = isStartFieldFocused
        if (isStart) {
            startPosition = location
        } else {
            endPosition = location
        }
        val target = if (isStart) binding.edtFrom else binding.edtTo
        // Set before setText so the text listeners see no change and do not search for the name
        // just filled in.
        lastQuery.set(location?.name ?: "")
        target.setText(location?.name ?: "")
        val s = startPosition
        val e = endPosition
        if (s == null || e == null) return
        if (isSameLocation(s.latLng(), e.latLng())) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Start and destination are the same place
                showToast(R.string.start_end_same, this@TransportModeSelectorFragment)
            }
        } else {
            val data = Intent().apply {
                // These result keys differ from the argument keys that newInstance writes and
                // onViewCreated reads.
                putExtra("result_start_position", s)
                putExtra("result_end_position", e)
                putExtra("result_transport_type", transportMode)
            }
            activity?.apply {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    fun fillInputs() {
        binding.edtFrom.setText(startPosition?.name ?: "")
        binding.edtTo.setText(endPosition?.name ?: "")
    }

    companion object {
        /**
         * The argument keys written here must match the ones read in onViewCreated.
         */
        fun newInstance(
            transportType: Int,
            startPosition: CommonLocationModel?,
            endPosition: CommonLocationModel?
        ): TransportModeSelectorFragment = TransportModeSelectorFragment().apply {
            arguments = Bundle().apply {
                putInt("current_transport_type", transportType)
                putParcelable("start_position", startPosition)
                putParcelable("end_position", endPosition)
            }
        }
    }
}
