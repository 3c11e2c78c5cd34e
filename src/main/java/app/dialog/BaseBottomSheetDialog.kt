/*
 * Base bottom-sheet dialog that opens fully expanded in the app's bottom-sheet style; its show and
 * dismiss catch any Exception the framework throws and drop it.
 */
package app.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import gps.speedometer.gpsspeedometer.odometer.R

abstract class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.BaseBottomSheetDialog) {

    init {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    final override fun dismiss() {
        try {
            super.dismiss()
        } catch (t: Exception) {
        }
    }

    open override fun show() {
        try {
            // A show() call made while the sheet is already visible does nothing.
            if (!isShowing) {
                super.show()
            }
        } catch (t: Exception) {

        }
    }
}
