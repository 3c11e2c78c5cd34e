/*
 * Makes a DialogFragment that shows a fixed layout in a title-less dialog, sized and styled by
 * dialogConfig, and hands the inflated view to two hooks in turn. The config is applied to the
 * dialog window from onStart. The started flag tracks whether the fragment sits between onStart
 * and onStop, so dismissIfStarted dismisses only in that span. onDismissListener runs after each
 * dismissal.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorRes
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    var started = false
    var dialogConfig: DialogConfig = DialogConfig()
    var onDismissListener: (() -> Any?)? = null

    final override fun onStart() {
        super.onStart()
        // The config is applied here, after the dialog and its window exist, so changes made to
        // dialogConfig before the fragment starts take effect.
        started = true
        applyDialogConfig()
    }

    final override fun onStop() {
        super.onStop()
        started = false
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        applyDialogConfig()
        return dialog
    }

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(2131493156, group, false)
    }

    final override fun onViewCreated(view: View, bundle: Bundle?) {
        // Subclasses get onViewReady first, then onViewInitialized, with the same view.
        onViewReady(view)
        onViewInitialized(view)
    }

    final override fun onCancel(dialog: DialogInterface) {}

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    fun applyDialogConfig() {
        dialog?.window?.apply {
            setLayout(dialogConfig.width, dialogConfig.height)
            val cancelable = dialogConfig.isCancelable
            // This sets the fragment's own cancelable flag as well as the dialog's, so the two
            // agree.
            isCancelable = cancelable
            dialog?.setCancelable(cancelable)
            val canceledOnTouchOutside = dialogConfig.canceledOnTouchOutside
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            setBackgroundDrawableResource(dialogConfig.backgroundColorRes)
            // The attributes object is written back through the attributes setter so the window
            // applies the new gravity.
            attributes.let {
                it.gravity = dialogConfig.gravity
                attributes = it
            }
        }
    }

    open fun onViewReady(view: View) {}

    open fun onViewInitialized(view: View) {}

    fun dismissIfStarted() {
        try {
            if (started) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    data class DialogConfig(val isCancelable: Boolean = false, var canceledOnTouchOutside: Boolean = false, val gravity: Int = 17, @ColorRes val backgroundColorRes: Int = 2131100582, var width: Int = -1, var height: Int = -1) {
    }
}
