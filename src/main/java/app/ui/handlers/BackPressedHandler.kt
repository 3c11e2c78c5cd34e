package app.ui.handlers

import app.location.SearchDestinationFragment

/** Back press, by kind: 2 (the destination search) closes the search. */
class BackPressedHandler(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            2 -> (target as SearchDestinationFragment).dismissSelf()
        }
        return Unit
    }
}
