package app.actions

import com.google.fb.FeedbackHelper

/** Kind 1: the feedback picture sheet's gallery entry. */
class IndexedAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        FeedbackHelper.pickImage()
    }
}
