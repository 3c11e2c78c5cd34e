package app.navigation

import android.view.View
import app.location.SearchDestinationFragment

/** Click, by kind: 1 (the destination search's search button) searches what is typed. */
class NavigationClickAction(private val target: Any?, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            1 -> (target as SearchDestinationFragment).submitSearch()
        }
        return Unit
    }
}
