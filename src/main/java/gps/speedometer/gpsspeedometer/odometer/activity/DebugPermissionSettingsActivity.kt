/*
 * Permission settings screen that sets up a protect view and a location view and keeps them in
 * step with the shared DebugUtils.stateFlow. The "style" intent extra picks the starting state of
 * the protect view's first item, and whether that item is marked when protection ends. Location
 * items start unmarked and are marked one by one as the user taps them. Protect clicks go to
 * ProtectClickHandler. All wiring happens once, in initView.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.property.viewBindingActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import databinding.PermissionSettingsBinding
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import gps.speedometer.gpsspeedometer.odometer.view.PermissionLocationView
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView
import helper.ProtectClickHandler
import kotlinx.coroutines.launch
import utils.DebugUtils

class DebugPermissionSettingsActivity : BaseActivity() {

    /**
     * The binding is created lazily from the activity's content view, so it must be read only
     * after the layout has been set.
     */
    val binding: PermissionSettingsBinding by viewBindingActivity(PermissionSettingsBinding::bind)

    override fun initView(savedInstanceState: Bundle?) {
        //标记用来显示哪种类型的权限提示
        val style = intent.getIntExtra("style", 0)
        //界面处于 RESUMED 时收集权限状态，状态变化后刷新两个权限视图
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the screen drops below RESUMED and starts
            // again on the next resume, so every emission seen while visible refreshes both views.
            DebugUtils.stateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    binding.protectView.refresh()
                    binding.locationView.refresh()
                }
        }
        binding.appBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onBackClick() {
                getHostActivity().finish()
            }
        })
        // Both location items start unmarked; each click listener below only ever sets its own
        // item to true, so an item never goes back to false on this screen.
        binding.locationView.setFirstItemState(false)
        binding.locationView.setSecondItemState(false)
        binding.locationView.setOnLocationClickListener(object :
            PermissionLocationView.OnLocationClickListener {
            override fun onFirstItemClick() {
                binding.locationView.setFirstItemState(true)
            }

            override fun onSecondItemClick() {
                binding.locationView.setSecondItemState(true)
            }
        })
        binding.protectView.setOnProtectClickListener(object :
            PermissionProtectView.ProtectListener {
            override fun onProtectStart() {

            }

            override fun onProtectEnd() {
                // Only style 0, the default when the extra is absent, marks the first protect item
                // when protection ends; other styles leave it as set below.
                if (style == 0) {
                    binding.protectView.setFirstItemState(true, true)
                }
            }

            override fun onProtectClick(view: View) {
                // A new handler is created for each click, bound to the host activity.
                ProtectClickHandler(getHostActivity()).handleClick(view)
            }
        })
        // Style 0 starts the first protect item as (true, false) and any other value as (false,
        // false); the second item is always (true, true).
        if (style == 0) {
            binding.protectView.setFirstItemState(true, false)
        } else {
            binding.protectView.setFirstItemState(false, false)
        }
        binding.protectView.setSecondItemState(true, true)
    }

    override fun getLayoutResId(): Int {

        return R.layout.activity_permission_settings
    }

    companion object {

    }

}
