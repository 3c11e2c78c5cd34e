/*
 * Suspend function object that persists the chosen gauge type to the settings DataStore by
 * applying SaveGaugeTypeAction to its preferences.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import androidx.datastore.preferences.core.edit

import appstate.AppRuntime

import gps.speedometer.gpsspeedometer.odometer.datastore.SaveGaugeTypeAction
import gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStore

import kotlinx.coroutines.CoroutineScope

class StartCoroutine(
    private val gaugeType: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val appContext = AppRuntime.appContext()
        // DataStore edit runs the transform atomically and suspends until the new preferences are
        // written.
        SettingsDataStore.getDataStore(appContext).edit(SaveGaugeTypeAction(gaugeType))
    }
}
