package app.settings2

import androidx.datastore.preferences.preferencesDataStore
import gps.speedometer.gpsspeedometer.odometer.BaseApplication

/**
 * The store is created once per process under this file name; changing the name starts an empty
 * store.
 */
internal val BaseApplication.userStateDataStore by preferencesDataStore(
    name = "user_state_preferences",
)
