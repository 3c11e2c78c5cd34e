/*
 * Chooses the CreationExtras for an activity-scoped view model, preferring the caller's
 * extrasProducer result and otherwise using the host activity's default extras.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class MainBaseV20FragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        var defaultViewModelCreationExtras: CreationExtras? = null
        // A null producer and a producer that returns null both fall through to the activity
        // defaults.
        val invoke = extrasProducer?.invoke()
        if (invoke != null) {
            defaultViewModelCreationExtras = invoke
        } else {
            defaultViewModelCreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
        }
        return defaultViewModelCreationExtras
    }
}
