/*
 * Clears the speed-limit dialog's input error on the next edit: saveWarnSpeed marks bad input by
 * activating the field, and this watcher deactivates it and hides the error tip.
 */
package app.settings.dialog

import android.text.Editable
import android.text.TextWatcher
import app.ui.ext.hide

class ErrorClearingWatcher(val dialog: SpeedLimitDialog) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        if (dialog.binding.inputField.isActivated) {
            dialog.binding.inputField.isActivated = false
            dialog.binding.errorTipTv.hide()
        }
    }
}
