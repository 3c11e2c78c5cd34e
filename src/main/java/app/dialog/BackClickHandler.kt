package app.dialog

import android.view.View

/** Back button of the notification rationale dialog: reports a refusal, then closes the dialog. */
class BackClickHandler(private val dialog: ThemeSettingsDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.backPressCallback?.invoke(false)
        dialog.dismiss()
    }
}
