package app.ui.handlers

import android.view.View

/** Click, by kind: 3 (the nav tab's common places) opens the saved places, as app.location.ViewActionHandler kind 0 does. */
class NavDialogAction(private val target: Any?, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? = when (kind) {
        3 -> app.location.ViewActionHandler(target!!, 0).invoke(view)
        else -> Unit
    }
}
