/*
 * Shows the user's saved locations, fixed home and company entries plus a list of others, by
 * collecting two view-model flows into one adapter. Adding and editing both open
 * PickPositionActivity through a single result launcher. Its callback writes the returned location
 * through the DAO, logs analytics events and shows a toast. Deleting passes the item from the
 * adapter callback to the view model, with no direct adapter change afterwards.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment.map.activity

import adapter.CommonLocationsAdapter
import app.analytics.Analytics as EventTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.handlers.BaseActivity
import decoration.SpaceItemDecoration
import dialog.ActionDialog
import entity.CommonLocation
import extension.onClick
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityCommonLocationsBinding
import kotlinx.coroutines.launch
import util.ToastUtils
import viewmodel.CommonLocationsViewModel

class CommonLocationsActivity : BaseActivity() {

    private val binding by androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        ActivityCommonLocationsBinding.bind(bm.a_2.k(activity))
    }

    /**
     * Built on first use in initView; the delete callback runs in lifecycleScope, so its coroutine
     * is tied to this activity's lifecycle.
     */
    private val adapterLazy = lazy {
        CommonLocationsAdapter(
            { item -> openEditLocation(item) },
            { item ->
                lifecycleScope.launch {
                    viewModel.delete(item)
                }
            }
        )
    }

    companion object

    /**
     * Opens the picker in edit mode with the chosen item; the edited result comes back to
     * locationLauncher's callback, not here.
     */
    fun openEditLocation(editLocation: CommonLocation) {
        val intent = Intent(this, PickPositionActivity::class.java).apply {
            putExtra("is_add_mode", false)
            putExtra("edit_location", editLocation)
        }
        locationLauncher.launch(intent)
    }

    /**
     * Registered in a property initializer, during construction, because registerForActivityResult
     * must be called before the activity reaches STARTED; it serves both the add and the edit
     * launches.
     */
    private val locationLauncher: ActivityResultLauncher<Intent> = makeLocationLauncher()

    private fun makeLocationLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                // "0" = home, "1" = company, null = other address
                val type = data?.getStringExtra("type")
                val location = data?.getParcelableExtra<CommonLocation>("edit_location")
                lifecycleScope.launch {
                    // Read before the write, so it tells whether an entry of this type already
                    // existed; that chooses between the modify event and the first-save events
                    // below.
                    val isModify = viewModel.exists(type)
                    // With no returned location nothing is saved; a null type adds a new other
                    // address, while a set type replaces the fixed entry stored under it.
                    val saved = if (location == null) {
                        false
                    } else if (type == null) {
                        viewModel.dao.insert(location)
                    } else {
                        viewModel.dao.updateByType(type, location)
                    }
                    if (saved) {
                        if (isModify) {
                            EventTracker.log("common_modify_suc")
                        } else {
                            EventTracker.log("common_locations_suc")
                            // Example: a first save with type "0" logs common_locations_suc then
                            // home_address_suc; a type other than "0" or "1" logs only
                            // common_locations_suc.
                            if (type != null) {
                                if (type == "0") {
                                    EventTracker.log("home_address_suc")
                                } else if (type == "1") {
                                    EventTracker.log("company_address_suc")
                                }
                            } else {
                                EventTracker.log("other_addresses_suc")
                                // count runs after the insert, so the new address is included: if
                                // count then returns 3, the event is other_addresses_suc_3.
                                EventTracker.log("other_addresses_suc_${viewModel.dao.count()}")
                            }
                        }
                        ToastUtils.show(this@CommonLocationsActivity, R.string.position_saved)
                    }
                }
            }
        }
    }

    private var loadingDialog: ActionDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_common_locations

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setBackClick { finish() }
        binding.addButton.onClick {
            val intent = Intent(this@CommonLocationsActivity, PickPositionActivity::class.java)
            intent.putExtra("is_add_mode", true)
            locationLauncher.launch(intent)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CommonLocationsActivity)
            adapter = adapterLazy.value
            addItemDecoration(SpaceItemDecoration.create(resources.getDimensionPixelSize(R.dimen.dp_5)))
        }
        // Each flow gets its own coroutine because collect suspends for as long as the flow emits;
        // collecting both in one launch would keep the second from ever starting.
        lifecycleScope.launch {
            viewModel.fixedLocations.collect { bean ->
                adapterLazy.value.setFixedLocations(bean)
            }
        }
        lifecycleScope.launch {
            viewModel.otherLocations.collect { list ->
                if (list != null) {
                    adapterLazy.value.setData(list)
                }
            }
        }
    }

    /**
     * Dismiss failures are printed and ignored so the dialog's fields are still reset and
     * super.onDestroy still runs.
     */
    override fun onDestroy() {
        loadingDialog?.let { dialog ->
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog.showing = false
            dialog.state = 0
            dialog.callback = null
            dialog.data = null
        }
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * Resolved lazily on first access, so the launcher and adapter lambdas above can use it even
     * though it is declared last.
     */
    private val viewModel: CommonLocationsViewModel by viewModels()
}
