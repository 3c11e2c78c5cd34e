/*
 * Suspends until the application's user-state DataStore has applied and stored one edit built by
 * FirstRequestLocationPermissionUpdater(2, null), cast to the edit lambda type.
 */
package app.ui.handlers

import androidx.datastore.preferences.core.edit
import common.AppSettings
import app.settings2.FirstRequestLocationPermissionUpdater
import app.settings2.userStateStore
import androidx.datastore.preferences.core.MutablePreferences

suspend fun callbackSuspendAction() {
    @Suppress("UNCHECKED_CAST")
    AppSettings.getApplication().userStateStore
        .edit(FirstRequestLocationPermissionUpdater(2, null) as suspend (MutablePreferences) -> Unit)
}
