package app.dialog

import android.content.DialogInterface

/** Closing the speed-unit sheet in any way reports the unit it shows to its listener. */
class DialogDismissListener(private val dialog: SpeedUnitDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        dialog.listener?.onUnitChanged(dialog.selectedUnit)
    }
}
