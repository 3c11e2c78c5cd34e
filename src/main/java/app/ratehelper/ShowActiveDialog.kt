/*
 * Shows the active rating dialog. It first stores trigger and first-active state on the helper,
 * because RateDialogCallback later reads them there to choose between store and in-app review.
 */
package app.ratehelper

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class ShowActiveDialog(private val helper: NewRateHelper, private val trigger: NewRateHelper.Trigger, private val firstActive: Boolean, private val owner: LifecycleOwner, private val onResult: ((Boolean) -> Unit)?) :  () -> Unit {
    override fun invoke() {
        helper.trigger = trigger
        helper.isFirstActive = firstActive
        NewRateHelper.logger.log("showActiveDialog: 真正展示 trigger=$trigger scene=${NewRateHelper.sceneName(trigger)} isFirstActive=$firstActive")
        NewRateHelper.logEvent("rate_show")
        NewRateHelper.logEvent("rate_show_${NewRateHelper.sceneName(trigger)}")
        val lifecycleOwner = owner
        // Fresh flags for each showing, shared only with this dialog's callback.
        val submitted = Ref.BooleanRef()
        val reviewPending = Ref.BooleanRef()
        val serviceAdapter = helper.serviceAdapter
        // Without a serviceAdapter, the show events are still logged, but no dialog appears and
        // onResult is never called.
        if (serviceAdapter != null) {
            val callback = RateDialogCallback(submitted, helper, lifecycleOwner, reviewPending, onResult)
            serviceAdapter.showRatingDialog(helper.activity, callback)
        }
    }
}
