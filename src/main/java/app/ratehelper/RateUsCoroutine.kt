/*
 * Writes GoToMarkUpdater's change into the user state DataStore and suspends until the edit is
 * committed.
 */
package app.ratehelper

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import common.AppSettings
import app.settings2.GoToMarkUpdater
import app.settings2.userStateStore

internal suspend fun rateUsCoroutine() {
    AppSettings.get().userStateStore.edit(GoToMarkUpdater(2, null) as suspend (MutablePreferences) -> Unit)
}
