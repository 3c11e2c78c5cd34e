package app.settings2

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

/**
 * The store is created once per process under this file name; changing the name starts an empty
 * store.
 */
internal val Application.userStateDataStore by preferencesDataStore(
    name = "user_state_preferences",
)

/** The user-state store (keys in [UserStateKeys]). */
val Application.userStateStore: DataStore<Preferences>
    get() = userStateDataStore

/** The user-state store of the application [this] context belongs to. */
val android.content.Context.dataStore: DataStore<Preferences>
    get() = (applicationContext as Application).userStateStore

/** Saves the version code the app was first installed with. */
suspend fun DataStore<Preferences>.updateVersion(version: Int) {
    edit { it[UserStateKeys.firstInstallVersionCode] = version }
}
