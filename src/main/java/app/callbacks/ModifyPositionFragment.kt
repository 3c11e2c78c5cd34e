/*
 * Lets the user edit the start or end point of a route, with one input field for each.
 * isStartPosition is read in onCreate and decides which field gets focus and which slot a chosen
 * result fills. Typing drives debounced search through handlers that call back into this fragment.
 * A picked item arrives in onHistoryItemChanged, which stores it and calls commitIfReady. Once
 * both points are set and far enough apart, commitIfReady pushes them with transportType into
 * routeFragment's view model and removes this fragment from its parent manager.
 */
package app.callbacks

import app.analytics.Analytics as EventLogger

import android.os.Bundle
import android.widget.HorizontalScrollView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import clicks.bindClick as setOnSingleClick

import app.actions.ButtonActionInvoker
import app.util.MiscUtils
import app.actions.DispatchCapturedLambda
import app.actions.WebViewSupplier
import gps.speedometer.gpsspeedometer.odometer.R

import databinding.FragmentModifyPositionBinding
import gps.speedometer.gpsspeedometer.odometer.databinding.FragmentTransportModeSelectorBinding.SearchListBinding as ListLayoutBinding

import app.ui.ext.addBackPressedCallback
import app.ui.ext.addDebouncedTextChangedListener
import app.ui.ext.hide
import app.ui.ext.hideKeyboard
import app.ui.ext.show
import app.ui.ext.showKeyboard

import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundLinearLayout
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.model.CommonLocationModel

import app.callbacks2.GenerateRouteLayerFragment

import app.navigation.callbacks.ActionHandler

import utils.LayoutObserver
import utils.LocationUtils
import common.showToast

import viewbinding.ViewBindingProperty

import app.navigation2.SpecialLocationAction
import app.navigation2.SpecialLocationViewModel

class ModifyPositionFragment : BaseHistoryFragment() {

    companion object

    /**
     * Set from outside. When it is null, commitIfReady still closes the editor but sends the
     * points nowhere.
     */
    var routeFragment: GenerateRouteLayerFragment? = null
    var transportType: Int = 0
    /**
     * Each point stays null until it comes from the arguments or a pick, and commitIfReady does
     * nothing until both are non-null.
     */
    var startPosition: CommonLocationModel? = null
    var endPosition: CommonLocationModel? = null
    // Looks up each required child view and fails with its resource name when one is missing.
    val binding: FragmentModifyPositionBinding by ViewBindingProperty { fragment: Fragment ->
        val view = fragment.requireView()
        var id = 2131296454
        // Uses do-while(false) with a labelled break as a jump. id is assigned before each lookup,
        // so after a break it still holds the failing view's ID, which the code after the loop
        // turns into a readable resource name.
        missingView@ do {
            val iconView = MiscUtils.findChildViewById(id, view) as AppCompatImageView? ?: break@missingView
            id = 2131296772
            MiscUtils.findChildViewById(id, view) as AppCompatTextView? ?: break@missingView
            id = 2131296773
            MiscUtils.findChildViewById(id, view) as AppCompatImageView? ?: break@missingView
            id = 2131296774
            val endInput = MiscUtils.findChildViewById(id, view) as AppCompatEditText? ?: break@missingView
            id = 2131296776
            MiscUtils.findChildViewById(id, view) as HorizontalScrollView? ?: break@missingView
            id = 2131296807
            val separatorView = MiscUtils.findChildViewById(id, view) ?: break@missingView
            id = 2131296941
            val locationButton = MiscUtils.findChildViewById(id, view) as DJRoundTextView? ?: break@missingView
            id = 2131296987
            val defaultLayout = MiscUtils.findChildViewById(id, view) as ConstraintLayout? ?: break@missingView
            id = 2131296992
            val roundLayout = MiscUtils.findChildViewById(id, view) ?: break@missingView
            id = 2131297317
            MiscUtils.findChildViewById(id, view) as DJRoundConstraintLayout? ?: break@missingView
            id = 2131297444
            val trafficButton = MiscUtils.findChildViewById(id, view) as DJRoundTextView? ?: break@missingView
            id = 2131297569
            MiscUtils.findChildViewById(id, view) as AppCompatTextView? ?: break@missingView
            id = 2131297609
            val recyclerView = MiscUtils.findChildViewById(id, view) as RecyclerView? ?: break@missingView
            id = 2131297626
            val resultLayout = MiscUtils.findChildViewById(id, view) as ConstraintLayout? ?: break@missingView
            id = 2131297627
            val listLayout = MiscUtils.findChildViewById(id, view) ?: break@missingView
            // This nested lookup uses !! rather than the labelled break, so a missing inner list
            // fails with a plain NullPointerException that does not name the view.
            val listLayoutBinding = ListLayoutBinding(listLayout as ConstraintLayout, listLayout.findViewById(R.id.lv_basic)!!)
            id = 2131297666
            val moveModeButton = MiscUtils.findChildViewById(id, view) as DJRoundTextView? ?: break@missingView
            id = 2131297712
            val actionIconView = MiscUtils.findChildViewById(id, view) as AppCompatImageView? ?: break@missingView
            id = 2131297775
            MiscUtils.findChildViewById(id, view) as AppCompatImageView? ?: break@missingView
            id = 2131297776
            val startInput = MiscUtils.findChildViewById(id, view) as AppCompatEditText? ?: break@missingView
            // Returning from the lambda here skips the throw that follows the loop, so the throw
            // is reached only after a break.
            return@ViewBindingProperty FragmentModifyPositionBinding(view as ConstraintLayout, iconView, endInput,
                separatorView, locationButton, defaultLayout, roundLayout as DJRoundLinearLayout, trafficButton, recyclerView,
                resultLayout, listLayoutBinding, moveModeButton, actionIconView, startInput)
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    val viewModel2: SpecialLocationViewModel by viewModels()
    /**
     * Defaults to true. onCreate overwrites it only when arguments exist, and then a missing key
     * yields false.
     */
    var isStartPosition: Boolean = true
    /**
     * A RESULT_OK result carrying a location reaches onHistoryItemChanged through ListenerAdapter
     * kind 0.
     */
    val startPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ListenerAdapter(this, 0)
    )
    val endPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LocationResultCallback(this, 0)
    )
    /**
     * One listener instance serves both inputs, so it must work out which field fired.
     */
    val editorListener = ModifyPositionEditorActionListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments)?.let {
            isStartPosition = it.getBoolean("arg_is_start_position", false)
        }
    }

    override fun getLayoutId(): Int = 2131493187

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        (arguments)?.also {
            // A missing key leaves transportType at 0 and the positions null, and existing values
            // are overwritten.
            transportType = it.getInt("arg_transport_type", 0)
            startPosition = it.getParcelable("arg_start_position")
            endPosition = it.getParcelable("arg_end_position")
        }
        // fillInputs goes through binding, which calls requireView, so this needs the fragment's
        // view to exist already.
        fillInputs()
    }

    override fun setupViews() {
        binding.rootView.isClickable = true
        val iconView = binding.iconView
        setOnSingleClick(WebViewSupplier(this@ModifyPositionFragment, 1), iconView)
        binding.startInput.onFocusChangeListener = ModifyPositionFocusGainListener(this@ModifyPositionFragment)
        binding.startInput.addDebouncedTextChangedListener(lifecycleScope, ActionHandler(this@ModifyPositionFragment, 1))
        binding.endInput.onFocusChangeListener = ModifyPositionFocusLossListener(this@ModifyPositionFragment)
        // Both inputs get debounced listeners, so search does not run on every keystroke.
        binding.endInput.addDebouncedTextChangedListener(lifecycleScope, ButtonActionInvoker(this@ModifyPositionFragment, 1))
        binding.startInput.setOnEditorActionListener(editorListener)
        binding.endInput.setOnEditorActionListener(editorListener)
        val actionIconView = binding.actionIconView
        setOnSingleClick(ActionDispatcher(this@ModifyPositionFragment, 0), actionIconView)
        binding.trafficButton.setOnClickListener(TrafficClickListener(this@ModifyPositionFragment, 0))
        binding.moveModeButton.setOnClickListener(MoveModeClickListener(this@ModifyPositionFragment, 0))
        binding.locationButton.setOnClickListener(LocationClickListener(this@ModifyPositionFragment, 0))
        setupListView(binding.recyclerView)
        setupDividedList(binding.listLayout.rcvSearch)
        // The keyboard opens on the field being edited, matching the slot that
        // onHistoryItemChanged will fill.
        if (isStartPosition) {
            showKeyboard(binding.startInput)
        } else {
            showKeyboard(binding.endInput)
        }
        LayoutObserver.observe(getHistoryAdapter(), viewLifecycleOwner, BiActionHandler(this@ModifyPositionFragment, 0))
    }

    /** Back (the back icon, WebViewSupplier kind 1, or the system back, DeferredAction kind 0): closes the editor. */
    fun close() {
        hideKeyboard()
        // Without the isAdded check, parentFragmentManager would throw on a detached fragment.
        // commitAllowingStateLoss lets the removal go ahead even after state has been saved.
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The system back button is routed through DeferredAction kind 0, which closes the editor.
        addBackPressedCallback(DeferredAction(this@ModifyPositionFragment, 0))
        val value = viewModel2
        value.observe(lifecycle, DispatchCapturedLambda(this@ModifyPositionFragment, 1))
    }

    override fun getRootLayout(): ConstraintLayout {
        return binding.listLayout.root
    }

    /**
     * position is not used, and only isStartPosition chooses the slot. A null model clears that
     * slot and its text, and commitIfReady then returns early because one point is missing.
     */
    override fun onHistoryItemChanged(position: Int, model: CommonLocationModel?) {
        if (isStartPosition) {
            startPosition = model
        } else {
            endPosition = model
        }
        val tv = if (isStartPosition) binding.startInput else binding.endInput
        tv.setText(model?.title ?: "")
        commitIfReady()
    }

    fun commitIfReady() {
        val startPos = startPosition
        val endPos = endPosition
        if (startPos == null || endPos == null) return
        // If the two points are near each other, for example the same place picked for both, the
        // user sees a toast and the editor stays open with nothing sent.
        val diff = LocationUtils.isNear(startPos.coordinates(), endPos.coordinates())
        if (diff) {
            lifecycleScope.launch(Dispatchers.Main) {
                showToast(2131952235, this@ModifyPositionFragment)
            }
            return
        }
        val route = routeFragment
        if (route != null) {
            val planRequest = transportType
            val routeState = route.viewModel.store.navigatorData
            val currentStart = routeState.value.startPosition
            // The start is compared with equality and the end by key(). A stored end of null makes
            // null != key true, so that case logs a replan. The log only records the change and
            // does not control the update below.
            if (currentStart != startPos || routeState.value.endPosition?.key() != endPos.key()) {
                EventLogger.log("replan_route")
            }
            val routeViewModel = route.viewModel
            // The update runs whether or not a replan was logged.
            routeViewModel.updateNavigatorState(startPos, endPos, planRequest)
        }
        // Closes the editor the same way close() does once the points have been sent.
        hideKeyboard()
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this@ModifyPositionFragment).commitAllowingStateLoss()
        }
    }

    fun submitSearch() {
        // Reads only the active field. A non-empty keyword hides the default layout, shows the
        // results layout and starts the search.
        val keyword = (if (isStartPosition) binding.startInput else binding.endInput).text.toString()
        if (keyword.isNotEmpty()) {
            hideKeyboard()
            val views = binding
            views.defaultLayout.hide()
            views.resultLayout.show()
            getViewModel().search(keyword)
            return
        }
        val views = binding
        // An empty keyword brings back the default layout and clears the result list with
        // submitList(null).
        views.defaultLayout.show()
        views.resultLayout.hide()
        getEmptyAdapter().submitList(null)
    }

    fun fillInputs() {
        // Only points that are present overwrite field text, so a null argument leaves the field
        // as it is.
        startPosition?.let { binding.startInput.setText(it.title) }
        endPosition?.let { binding.endInput.setText(it.title) }
    }
}
