/*
 * Click handler for a round text view that runs the stored action and then dismisses the dialog.
 */
package app.dialog

import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView

class DismissAfterAction(val action: () -> Unit, val dialog: android.app.Dialog) :
    Function1<DJRoundTextView, Unit> {
    override fun invoke(view: DJRoundTextView) {
        action()
        dialog.dismiss()
    }
}
