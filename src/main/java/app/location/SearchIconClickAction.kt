package app.location

import android.view.View

/** Click, by kind: 0 (the destination search's clear icon) empties the search box. */
class SearchIconClickAction(private val target: Any?, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            0 -> (target as SearchDestinationFragment).binding.searchEt.setText("")
        }
        return Unit
    }
}
