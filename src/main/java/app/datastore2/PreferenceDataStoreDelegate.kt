/*
 * A property delegate that builds one preference store per delegate instance on first access from
 * a Context, then returns that same store. The store wraps a file storage whose file comes from
 * DataStoreFileProvider. It also uses the preferences serializer, the migrations produced for the
 * application context, a corruption handler and the given coroutine scope.
 */
package app.datastore2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import androidx.datastore.core.DataMigration
import datastore.DataStoreImpl
import datastore.MigrationAdapter
import handlers.FileCorruptionHandler
import androidx.datastore.core.handlers.NoOpCorruptionHandler
import preferences.FileStorage
import preferences.PreferenceDataStore
import androidx.datastore.preferences.core.PreferencesSerializer
import preferences.PreferencesSnapshot
import kotlin.reflect.KProperty

class PreferenceDataStoreDelegate(
    val name: String,
    val corruptionHandler: FileCorruptionHandler<PreferencesSnapshot>?,
    val migrations: (Context) -> List<DataMigration<PreferencesSnapshot>>,
    val scope: CoroutineScope,
) {

    val lock = Any()

    /**
     * Volatile so the unlocked first read sees a store published by another thread.
     */
    @Volatile
    var cachedStore: PreferenceDataStore? = null

    operator fun getValue(thisRef: Context, property: KProperty<*>): PreferenceDataStore {
        // The second null check inside the lock stops two threads that both missed the cache from
        // building two stores over the same file.
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                // The file provider and the migrations receive the application context, not
                // thisRef itself.
                val applicationContext = thisRef.applicationContext
                // The migration factory runs only once, when the store is first built.
                val migrations = migrations(applicationContext)
                cachedStore = PreferenceDataStore(
                    DataStoreImpl(
                        FileStorage(DataStoreFileProvider(applicationContext, this)),
                        PreferencesSerializer,
                        listOf(MigrationAdapter(migrations, null)),
                        if (corruptionHandler == null) {
                            // Used when no corruption handler was given.
                            NoOpCorruptionHandler()
                        } else {
                            corruptionHandler
                        },
                        scope,
                    ),
                )
            }

            cachedStore
        }!!
    }
}
