package app.ui.handlers

import androidx.datastore.preferences.core.edit
import common.AppSettings
import app.settings2.FirstRequestLocationPermissionUpdater
import app.settings2.UserStateStore

/**
 * Writes the first-request location permission state through the user-state DataStore and suspends
 * until the edit is done.
 */
suspend fun callbackSuspendAction() {
    UserStateStore.getUserStateDataStore2(androidContext = AppSettings.getApplication())
        .edit(FirstRequestLocationPermissionUpdater(2, null))
}
