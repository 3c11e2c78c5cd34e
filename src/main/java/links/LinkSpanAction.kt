package links

import app.ui.handlers.BaseIapActivity

/** Click of a paywall's agreement link, by kind: 4 (the terms link) opens the policy page. */
class LinkSpanAction(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> (target as BaseIapActivity).openPolicy()
        }
    }
}
