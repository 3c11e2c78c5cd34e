/*
 * Provides two-argument callbacks chosen by kind. Kind 0 opens the per-location menu popup, and
 * every other kind acts as a fold step over a coroutine context, checking each element against the
 * collector's context. The popup branch keeps one popup at a time by tearing down the previous one
 * and storing the new one on the activity.
 */
package app.navigation.callbacks

import android.view.View
import coroutine.ChildLink
import coroutine.CoroutineJob
import coroutine.CoroutineJobSupport
import flow.SafeFlowCollector
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import kotlin.coroutines.CoroutineContext
import app.model.CommonLocationModel
import app.dialog.LocationMenuPopup
import scope.ScopedCoroutine

class DispatchingFunction2(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val item = p1 as CommonLocationModel
                val view = p2 as View
                val activity = target as CommonLocationsActivity
                val oldPopup = activity.menuPopup
                if (oldPopup != null) {
                    // A failing dismiss is printed and ignored, so the old popup's state is still
                    // cleared and the new popup still opens.
                    try {
                        oldPopup.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    oldPopup.actionHandled = false
                    oldPopup.actionIndex = 0
                    oldPopup.listener = null
                    oldPopup.binding = null
                }
                activity.menuPopup = null
                val popup = LocationMenuPopup(activity)
                activity.hideKeyboard()
                val type = item.type
                val isFixedPlace = type == "HOME" || type == "COMPANY"
                val binding = popup.binding
                if (binding != null) {
                    // The extra actions are shown only for places other than home and company.
                    binding.firstAction.visibility = if (!isFixedPlace) View.VISIBLE else View.GONE
                    binding.secondAction.visibility = if (!isFixedPlace) View.VISIBLE else View.GONE
                }
                // The new popup starts unhandled and is stored on the activity after it is shown,
                // so the next call can dismiss it.
                popup.actionHandled = false
                popup.listener = LocationMenuActionHandler(activity, item)
                popup.showAsDropDown(view)
                activity.menuPopup = popup
                return Unit
            }
            else -> {
                // p1 is the running count and p2 the current element, compared with the element
                // under the same key in the collector's context.
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (target as SafeFlowCollector).collectContext[key]
                if (key !== CoroutineJob.Key) {
                    // A differing non-job element returns Int.MIN_VALUE, which keeps the running
                    // count negative through later steps; a matching one adds 1.
                    return if (element !== collectElement) Int.MIN_VALUE else count + 1
                }
                val collectJob = collectElement as CoroutineJob?
                var emissionParent: CoroutineJob? = null
                var job: CoroutineJob? = element as CoroutineJob
                // Walk up through scoped coroutines to the job that actually emits.
                while (job != null) {
                    // The walk stops at the collector's job, at the first job that is not a
                    // ScopedCoroutine, or with null when no parent handle is found.
                    if (job === collectJob || job !is ScopedCoroutine) {
                        emissionParent = job
                        break
                    }
                    // The parent handle is read through the field updater, and its parent becomes
                    // the next job to inspect.
                    val handle = CoroutineJobSupport.parentHandleUpdater.get(job) as ChildLink?
                    job = handle?.parent
                }
                if (emissionParent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParent, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // When the collector's context has no job, the walk must have ended at null and
                // the count is left unchanged.
                return if (collectJob != null) count + 1 else count
            }
        }
    }
}
