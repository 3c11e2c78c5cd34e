/*
 * Acts as a function object whose branch is chosen by kind. Kind 0 applies a search effect to a
 * fragment and returns Unit. Kind 1 passes the given Continuation and the owner to a helper and
 * returns that helper's result unchanged. Any other kind dismisses the owner dialog.
 */
package app.callbacks

import app.dialog.FeedbackDialog as InfoDialog

import kotlin.coroutines.Continuation

import app.navigation2.SpecialLocationAction as SearchEffect
import app.callbacks.BaseHistoryFragment as SearchPositionFragment

class MultiCallback(
    val owner: Any,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val effect = p1 as SearchEffect
                val fragment = owner as SearchPositionFragment
                when (effect) {
                    is SearchEffect.CreateCurrentLocation -> {
                        // Passes 2 as the position, which implementations may ignore.
                        fragment.onHistoryItemChanged(2, effect.data)
                    }
                    // ResetAction hides the fragment's helper, and IdleAction shows it again.
                    SearchEffect.ResetAction -> fragment.getHelper().hide()
                    SearchEffect.IdleAction -> fragment.getHelper().show()
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            1 -> {
                val continuation = p1 as Continuation<*>
                // A non-Continuation argument or a wrongly typed owner throws ClassCastException
                // here.
                return com.moloco.sdk.acm.db.c_2.a_2.a(owner as com.moloco.sdk.acm.db.j_2, continuation)
            }
            else -> {
                (owner as InfoDialog).dismiss()
                return Unit
            }
        }
    }
}
