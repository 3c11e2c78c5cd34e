/*
 * Returns the host activity's ViewModelStore, so any view model created with it is shared at
 * activity scope instead of fragment scope.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainBaseV20FragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
