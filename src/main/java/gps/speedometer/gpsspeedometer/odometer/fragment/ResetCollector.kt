/*
 * Resets the fragment's recording only when the reset event carries 1, then writes -1 back so the
 * event is consumed.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import kotlinx.coroutines.flow.FlowCollector

class ResetCollector(private val mainBaseFragment: MainBaseFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value != 1) {
            return
        }
        mainBaseFragment.resetRecording()
        with(mainBaseFragment.viewModel()) { this.resetEvent.value = -1 }
    }
}
