package spans

import app.ui.handlers.BaseIapActivity

/** Click of a paywall's agreement link, by kind: 2 (the privacy policy link) opens the policy page. */
class SpanAction(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> (target as BaseIapActivity).openPolicy()
        }
    }
}
