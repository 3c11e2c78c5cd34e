package app.location

import android.view.View
import app.ui.handlers.ActionDispatcher

/** Click, by kind: 0 (the nav tab's Home) goes home, or picks the home first, as ActionDispatcher kind 3 does. */
class DestinationClickHandler(private val target: Any?, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? = when (kind) {
        0 -> ActionDispatcher(target, 3).invoke(view)
        else -> Unit
    }
}
