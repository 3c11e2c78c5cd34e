// Stand-in for the Play in-app review (rate) prompt shown when leaving a finished trip's page:
// the review service is outside the app, so no prompt is shown and tryShow answers false.
package callbacks

import android.app.Activity

class PermissionCheckerFactory(private val activity: Activity, private val kind: Int) : () -> PermissionCheckerFactory.ReviewPrompt {
    override fun invoke(): ReviewPrompt = ReviewPrompt()

    class ReviewPrompt {
        /** Would show the review prompt and run [onDone] after it; returns whether it was shown. */
        fun tryShow(activity: Activity, onDone: () -> Unit): Boolean = false
    }
}
