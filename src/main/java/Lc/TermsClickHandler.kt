package Lc

import android.view.View
import app.ui.handlers.BaseIapActivity

/** Paywall link clicks; kind 1: the terms of service (on the same policy page). */
class TermsClickHandler(private val activity: BaseIapActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 1) activity.openPolicy()
    }
}
