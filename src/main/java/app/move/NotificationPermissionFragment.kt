/*
 * Asks for the notification permission through a fragment with no view and reports the outcome to
 * one callback. PermissionRequester adds the fragment under a fixed tag, or reuses one already
 * present, and attaches the caller's callback. onCreate registers the result launchers, then
 * either finishes at once if notifications are enabled or first shows a ThemeSettingsDialog.
 * CallbackAdapter and PermissionDialogListener report outcomes through finishWithResult, which
 * calls the callback and removes the fragment.
 */
package app.move

import actions.DialogAction
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import callbacks.ResultHandler
import app.analytics.Analytics
import app.debug.DebugIapAction
import app.dialog.NotificationRetainDialog
import app.dialog.ThemeSettingsDialog

/** Headless fragment that asks for the notification permission and reports the outcome. */
class NotificationPermissionFragment : Fragment() {
    /**
     * Launched by PermissionDialogListener when the user confirms the retain dialog on API 33 and
     * up.
     */
    var permissionLauncher: ActivityResultLauncher<String>? = null
    var settingsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Its results go to CallbackAdapter, which either finishes, shows the retain dialog or opens
     * settings.
     */
    var notificationPermissionLauncher: ActivityResultLauncher<String>? = null
    var rationaleDialog: ThemeSettingsDialog? = null
    var permissionDialog: NotificationRetainDialog? = null
    var resultCallback: ResultCallback? = null

    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result launchers must be registered before the fragment is started, so all
        // three are created here rather than at the moment they are launched.
        notificationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            CallbackAdapter(this)
        )
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ResultHandler(this, 1)
        )
        settingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            DebugIapAction(this, 2)
        )
        val context = requireContext()
        // If notifications are already enabled there is nothing to ask, so the fragment reports
        // success and removes itself during onCreate.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            finishWithResult(true)
        } else {
            val dialog = rationaleDialog
            // Prevents a second rationale dialog from stacking on top of one that is still
            // showing.
            if (dialog == null || !dialog.isShowing) {
                val newDialog = ThemeSettingsDialog(requireActivity())
                newDialog.backPressCallback = DialogAction(this, 2)
                rationaleDialog = newDialog
                newDialog.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dialogs and launchers are dropped along with the view, so later launches through the
        // nullable fields do nothing.
        rationaleDialog?.dismiss()
        rationaleDialog = null
        permissionDialog?.dismiss()
        permissionDialog = null
        permissionLauncher = null
        notificationPermissionLauncher = null
        settingsLauncher = null
    }

    fun finishWithResult(granted: Boolean) {
        if (granted) {
            Analytics.logEvent("notification_success_first")
            Analytics.logCategoryEvent("notification", "notification_success")
        }
        // The callback runs even when the fragment is no longer added, and only the removal is
        // skipped.
        resultCallback?.onResult(granted)
        if (isAdded) {
            val manager = parentFragmentManager
            val transaction = manager.beginTransaction()
            transaction.remove(this)
            // Allowing state loss lets the removal go through after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss()
        }
    }

    fun openNotificationSettings() {
        // If the notification settings intent cannot be launched, the app details screen is tried
        // instead, and if that also fails the request ends as denied.
        try {
            val launcher = settingsLauncher
            if (launcher != null) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
                launcher.launch(intent)
            }
        } catch (e: Exception) {
            try {
                val launcher = settingsLauncher
                if (launcher != null) {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", requireContext().packageName, "Permissions")
                    launcher.launch(intent)
                }
            } catch (e2: Exception) {
                finishWithResult(false)
            }
        }
    }

    object PermissionRequester {
        fun requestPermission(
            activity: FragmentActivity,
            callback: ((Boolean) -> Unit)?
        ) {
            val manager = activity.supportFragmentManager
            val existing = manager.findFragmentByTag("NotificationPermissionManager")
            val existingFragment = if (existing is NotificationPermissionFragment) {
                existing
            } else {
                null
            }

            // An existing fragment only receives the new callback, which replaces the previous
            // one, and no second request starts.
            if (existingFragment != null) {
                existingFragment.resultCallback = object : ResultCallback {
                    override fun onResult(success: Boolean) {
                        callback?.invoke(success)
                    }
                }
            } else {
                try {
                    val newFragment = NotificationPermissionFragment()
                    newFragment.resultCallback = object : ResultCallback {
                        override fun onResult(success: Boolean) {
                            callback?.invoke(success)
                        }
                    }
                    val transaction = manager.beginTransaction()
                    transaction.add(newFragment, "NotificationPermissionManager")
                    // Committed immediately, so a call that follows right after already finds the
                    // fragment by its tag.
                    transaction.commitNowAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
