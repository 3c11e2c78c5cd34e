/*
 * Collects the application's preference DataStore through u_2 with a PreferenceFlowHandler, then
 * maps the values with PreferenceMappingCollector. Each resulting PreferenceData goes to
 * PreferenceDataEmitter, which stores it in AppState and starts a PreferenceApplyTask on the IO
 * dispatcher.
 */
package app.ui

import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import se.u_2
import settings.PreferenceData
import settings.PreferenceFlowHandler
import settings.PreferenceMappingCollector
import settings.PreferenceStore
import state.AppState

class PreferenceDataCollector(val application: BaseApplication) {
    class PreferenceDataEmitter: FlowCollector<PreferenceData> {
        override suspend fun emit(value:PreferenceData) {
            AppState.preferenceData = value
            // The task runs in GlobalScope, so emit returns without waiting for it to finish.
            GlobalScope.launch(Dispatchers.IO, block = PreferenceApplyTask(2, null))
        }
    }


    /**
     * The scope parameter is not used; this call suspends for as long as the flow keeps emitting.
     */
    suspend operator fun invoke( scope: CoroutineScope) {
        u_2(PreferenceStore.dataStore(AppState.application).data, PreferenceFlowHandler(3, null))
            .collect(PreferenceMappingCollector(PreferenceDataEmitter()))
    }

}
