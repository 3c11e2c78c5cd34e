package paywall

import iap2.ChoiceAdapter

/** Lazy value by kind; kind 0 (the main paywall's) makes its plan-list adapter. */
internal class ChoiceAdapterProvider(private val kind: Int) : () -> ChoiceAdapter {
    override fun invoke(): ChoiceAdapter = when (kind) {
        else -> ChoiceAdapter()
    }
}
