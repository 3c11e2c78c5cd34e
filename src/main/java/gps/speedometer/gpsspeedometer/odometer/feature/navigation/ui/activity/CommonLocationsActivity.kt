/*
 * A screen listing the user's common locations in a RecyclerView, with an add button and editing
 * handed to PickPositionActivity, which is launched for a result. onSetupContent wires the back
 * action, the add button and the list, then starts two coroutine blocks in lifecycleScope, so they
 * are cancelled when the activity is destroyed. SaveLocationCoroutine writes a picked location
 * through the view model's repository and, only when the save succeeds, logs analytics events and
 * shows a toast. onDestroy dismisses the location menu popup and clears its fields so it keeps no
 * references once the screen is gone.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.CapturedLambda
import actions.LocationsAdapterInitializer
import app.analytics.Analytics as AnalyticsTracker
import app.base.AdController
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty
import callbacks.BackClickHandler
import app.navigation.callbacks.ObserveButtonCoroutine
import app.navigation.callbacks.ObserveLocationsCoroutine
import callbacks.PickPositionResultCallback
import clicks.bindClick
import decoration.SpacingItemDecoration
import app.dialog.LocationMenuPopup
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityCommonLocationsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.CommonLocationModel
import app.navigation2.CommonLocationsViewModel
import common.MessageDisplay

class CommonLocationsActivity : AdController() {

    companion object {
    }

    val binding by ViewBindingProperty { activity: ComponentActivity ->
        ActivityCommonLocationsBinding.bind(ActivityViewSource.findRootView(activity))
    }
    val viewModel: CommonLocationsViewModel by viewModels()
    val adapter by lazy(LocationsAdapterInitializer(this, 1))
    /**
     * registerForActivityResult must be called before the activity starts, which is why it runs as
     * a property initializer during construction.
     */
    val pickPositionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PickPositionResultCallback(this, 0)
    )
    /**
     * Kept so onDestroy can dismiss and release the popup.
     */
    var menuPopup: LocationMenuPopup? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_common_locations
    }

    override fun onSetupContent(savedInstanceState: Bundle?) {
        binding.appBar.setBackClick(BackClickHandler(this, 0))
        bindClick(CapturedLambda(this, 1), binding.addButton)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            // The qualified this is needed because inside apply, a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@CommonLocationsActivity.adapter
            // Adds a 16dp spacing decoration between list items.
            addItemDecoration(SpacingItemDecoration.create(resources.getDimensionPixelSize(R.dimen.space_16dp)))
        }
        lifecycleScope.launch(block = ObserveLocationsCoroutine(this))
        lifecycleScope.launch(block = ObserveButtonCoroutine(this))
    }

    override fun onDestroy() {
        menuPopup?.let { popup ->
            try {
                popup.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            popup.actionHandled = false
            popup.actionIndex = 0
            popup.listener = null
            // Dropping the listener and binding keeps the popup from holding references into this
            // activity after it is destroyed.
            popup.binding = null
        }
        menuPopup = null
        super.onDestroy()
    }

    fun hideKeyboard() {
        // Does nothing when no view has focus; otherwise it hides the soft keyboard using the
        // focused view's window token.
        currentFocus?.let { (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun openLocationEditor(item: CommonLocationModel) = openPickPosition(item)

    fun openPickPosition(editLocation: CommonLocationModel) {
        val intent = Intent(this, PickPositionActivity::class.java)
        // These extras open the picker in edit mode on the given location; the result comes back
        // through PickPositionResultCallback.
        intent.putExtra("is_add_mode", false)
        intent.putExtra("edit_location", editLocation)
        pickPositionLauncher.launch(intent)
    }

    // Stores the picked location and reports the outcome to analytics and the user.
    class SaveLocationCoroutine(
        private val activity: CommonLocationsActivity,
        private val type: String?,
        private val editLocation: CommonLocationModel?
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val vm = activity.viewModel
            // Read before the write, so it reflects whether this type already had a location when
            // the save started.
            val isEdit = vm.hasLocation(type)
            // A null editLocation counts as not saved; with a null type, or an update that yields
            // null, the model is added as a custom location instead.
            val saved = editLocation?.let { model ->
                type?.let { vm.repository.updateCommonLocation(it, model) } ?: vm.repository.addCustomLocation(model)
            } ?: false
            // Anything other than a successful save ends here, with no analytics events and no
            // toast.
            if (!saved) return
            when {
                // Replacing an existing typed location logs only the modify event.
                isEdit -> {
                    AnalyticsTracker.log("common_modify_suc")
                    MessageDisplay.showToast(activity, R.string.saved)
                }
                // A new typed location logs the general event, plus a specific one for type "0" or
                // "1"; other type values log only the general event.
                type != null -> {
                    AnalyticsTracker.log("common_locations_suc")
                    when (type) {
                        "0" -> AnalyticsTracker.log("home_address_suc")
                        "1" -> AnalyticsTracker.log("company_address_suc")
                    }
                    MessageDisplay.showToast(activity, R.string.saved)
                }
                else -> {
                    AnalyticsTracker.log("common_locations_suc")
                    AnalyticsTracker.log("other_addresses_suc")
                    // The count is read after the add, so it includes the new location; a count of
                    // 3 logs "other_addresses_suc_3".
                    val count = vm.repository.getCustomLocationsCount()
                    AnalyticsTracker.log("other_addresses_suc_$count")
                    MessageDisplay.showToast(activity, R.string.saved)
                }
            }
        }
    }
}
