package Ib

import android.view.View
import app.ui.handlers.BaseIapActivity

/** Paywall footer clicks; kind 1: the privacy policy. */
class CloseClickHandler(private val activity: BaseIapActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 1) activity.openPolicy()
    }
}
