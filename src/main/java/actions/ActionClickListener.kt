package actions

import android.view.View
import app.ui.handlers.BaseIapActivity

/** Paywall clicks; kind 3: open the terms and privacy page. */
class ActionClickListener(private val activity: BaseIapActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 3) {
            activity.openPolicy()
        }
    }
}
