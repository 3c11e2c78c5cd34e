/*
 * Provides CreationExtras for an activity-scoped view model: the caller's extrasProducer wins when
 * it exists and returns non-null, otherwise the host activity's defaults are used.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class MainBaseFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val creationExtras: CreationExtras?
        if (extrasProducer != null) {
            creationExtras = extrasProducer.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
