package base

import android.app.Dialog
import android.content.Context
import gps.speedometer.gpsspeedometer.odometer.dialog.loading.LoadingDialog

/** Lazily built dialogs; kind 0 (the feedback screen's): the loading spinner on [target]. */
class LoadingDialogInitializer(private val target: Any?, private val kind: Int) : () -> Dialog {
    override fun invoke(): Dialog = LoadingDialog(target as Context)
}
