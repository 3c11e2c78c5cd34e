package app.callbacks2

import android.view.View
import app.dialog.ExitConfirmAction

/** Stop button of a navigation layer, by kind: 0 (NavigationLayerFragment) asks whether to end the navigation. */
class StopButtonClickAction(val target: Any, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> ExitConfirmAction(target as NavigationLayerFragment, 0).invoke()
        }
    }
}
