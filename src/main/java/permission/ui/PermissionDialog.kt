/*
 * Bottom sheet with a battery row and an auto-start row, each shown only when PermissionManager
 * reports a config for it. onViewReady picks which rows appear and sets each row's done or allow
 * view from PermissionProtectStore, and onViewInitialized wires the icon and allow clicks to
 * handler objects. When the user comes back, onResume reads the store again, updates the visible
 * rows and dismisses the sheet once every visible row is granted.
 */
package permission.ui

import app.util.OrientationState
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.actions.ActionInvoker
import app.analytics.Analytics
import app.dialog2.BaseDialogFragment as BaseBottomDialog
import app.billing.UiRunnable
import app.binding.DialogPermissionBottomBinding
import app.callbacks.ClickActionHandler
import click.setDebouncedClick as setOnClick
import viewbinding.ViewBindingProperty as ViewBindingDelegate
import app.helpers.ActionClickListener
import app.permission.PermissionManager
import app.permission.PermissionPrefs
import app.settings2.PermissionProtectStore
import app.support.ThemeColors
import app.ui.ext.hide
import app.ui.ext.show

class PermissionDialog : BaseBottomDialog() {

    /**
     * The binding is built from the fragment's root view, so it is only readable after the view
     * exists.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        DialogPermissionBottomBinding.bind(fragment.requireView())
    }

    val statusLazy = lazy { PermissionManager.getInstance() }

    /**
     * Set to the host activity in onViewReady; null before that.
     */
    var callback: FragmentActivity? = null

    init {
        // Bottom gravity, full width and wrap-content height; onViewReady may replace the width
        // for one orientation.
        dialogConfig = BaseBottomDialog.DialogConfig(
            true, false, Gravity.BOTTOM, 2131100582,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onResume() {
        super.onResume()
        // Battery check: dismiss only when the auto-start row is hidden or also granted. If
        // neither row is visible, onResume changes nothing.
        if (binding.batteryWhitePanel.isVisible) {
            if (PermissionProtectStore.isBatteryWhiteAllowed) {
                Analytics.trackEvent("battery_success_first")
                Analytics.trackCategoryEvent("battery", "battery_success")
                updateBatteryStatus(true)
                if (binding.autoStartPanel.isVisible) {
                    if (PermissionProtectStore.autoStartAllow) {
                        dismissIfStarted()
                    }
                } else {
                    dismissIfStarted()
                }
            } else {
                updateBatteryStatus(false)
            }
        }
        // Mirrors the battery block. With both rows visible and granted, dismissIfStarted is
        // reached from both blocks in the same call.
        if (binding.autoStartPanel.isVisible) {
            val allow = PermissionProtectStore.autoStartAllow
            updateAutoStart(allow)
            if (allow) {
                if (binding.batteryWhitePanel.isVisible) {
                    if (PermissionProtectStore.isBatteryWhiteAllowed) {
                        dismissIfStarted()
                    }
                } else {
                    dismissIfStarted()
                }
            }
        }
    }

    override fun onViewReady(view: View) {
        Analytics.trackEvent("battery_show_first")
        Analytics.trackCategoryEvent("battery", "battery_show")
        callback = requireActivity()
        // When OrientationState.orientation is 0, the width becomes three times a dimension
        // resource instead of MATCH_PARENT.
        if (OrientationState.orientation == 0) {
            dialogConfig.apply {
                width = requireContext().resources.getDimensionPixelSize(2131231253) * 3
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        binding.run {
            // A row with no config stays hidden, and onResume then skips its checks.
            if (!statusLazy.value.hasProtectConfig()) {
                batteryWhitePanel.hide()
            } else {
                batteryWhitePanel.show()
                updateBatteryStatus(PermissionProtectStore.isBatteryWhiteAllowed)
            }

            if (!statusLazy.value.hasAutoStartConfig()) {
                autoStartPanel.hide()
            } else {
                autoStartPanel.show()
                updateAutoStart(PermissionProtectStore.autoStartAllow)
            }

            // Both allow buttons get the current theme color as their tint.
            ContextCompat.getColor(requireContext(), ThemeColors.colorRes()).let {
                batteryWhiteAllowView.background.setTint(it)
                autoStartAllowView.background.setTint(it)
            }
        }
        // Posted to the subtitle view's queue, so UiRunnable runs after this method has returned.
        binding.subtitleView.post(UiRunnable(binding, 1))
    }

    override fun onViewInitialized(view: View) {
        binding.run {
            // Clicks are debounced, and each handler receives this dialog and an integer argument.
            setOnClick(ActionClickListener(this@PermissionDialog, 6), iconView)

            setOnClick(ClickActionHandler(this@PermissionDialog, 4), batteryWhiteAllowView)

            setOnClick(ActionInvoker(this@PermissionDialog, 4), autoStartAllowView)
        }
    }

    /**
     * Stores true under the given key in the activity's preferences from PermissionPrefs. commit
     * writes synchronously.
     */
    private fun savePref(activity: FragmentActivity, key: String) {
        // A failed write is only printed; the in-memory flags are still set.
        try {
            PermissionPrefs.getInstance().getPreferences(activity).edit().putBoolean(key, true).commit()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Exactly one of the two views is visible: the done view when allowed, the allow button
     * otherwise.
     */
    private fun updateAutoStart(allow: Boolean) {
        binding.autoStartDoneView.visibility = if(allow) {View.VISIBLE} else {View.GONE}
        binding.autoStartAllowView.visibility = if(!allow) {View.VISIBLE} else {View.GONE}
    }

    /**
     * Same toggle for the battery row.
     */
    private fun updateBatteryStatus(allow: Boolean) {
        binding.batteryWhiteDoneView.visibility = if(allow) {View.VISIBLE} else {View.GONE}
        binding.batteryWhiteAllowView.visibility = if(!allow) {View.VISIBLE} else {View.GONE}
    }
}
