/*
 * Prepares SettingStore, then collects its DataStore flow through u_2 and SettingMappingCollector,
 * passing each SettingData to SettingEmitter. The emitter publishes the value to AppState and
 * settingsFlow, waits for a SettingSyncTask on IO, and on its first emission may save an option
 * index.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import options.OptionCatalog
import se.u_2
import settings.SettingData
import settings.SettingFlowHandler
import settings.SettingMappingCollector
import settings.SettingStore
import state.AppState
import sync.SettingSyncTask

class SettingPreferenceCollector{
    object SettingEmitter: FlowCollector<SettingData> {
        override suspend fun emit(value: SettingData) {
            AppState.settings = value
            AppState.settingsFlow.value = value
            // withContext suspends until the sync task finishes, so the index check below runs
            // only afterwards.
            withContext(Dispatchers.IO, SettingSyncTask(2, null))
            // The option index is resolved only once per process, and only if none has been saved yet
            if (!OptionCatalog.indexChecked) {
                OptionCatalog.indexChecked = true
                if (value.optionIndex < 0) {
                    // If optionValue is not in optionValues, indexOf returns -1, and that value is
                    // saved unchanged.
                    SettingStore.saveOptionIndex(OptionCatalog.optionValues.indexOf(value.optionValue))
                }
            }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        SettingStore.prepare(false)
        u_2(SettingStore.dataStore(AppState.application).data, SettingFlowHandler(3, null))
            .collect(SettingMappingCollector(SettingEmitter))
    }
}
