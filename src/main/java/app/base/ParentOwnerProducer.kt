package app.base

import androidx.fragment.app.Fragment

/** The owner of a fragment's view model, by kind: 1 (NavigationLayerFragment) its parent fragment. */
class ParentOwnerProducer(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> (target as Fragment).requireParentFragment()
        else -> null
    }
}
