package androidx.datastore.kotpref

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.kotpref.pref.DataStorePref
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import common.AppSettings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.concurrent.CountDownLatch

/**
 * A named DataStore of settings whose values are declared as delegated properties
 * (`var x by booleanPref("key", false)`). The store is read once, on first use, into a snapshot;
 * reads are then synchronous, and a write updates the snapshot at once and the file after
 * (see [DataStorePref]). The model is the only writer of its store.
 *
 * The store belongs to the running application (AppSettings.application): before it is set,
 * reads give the defaults and writes are dropped; a new application (a new test) starts from its
 * own file.
 */
abstract class KotprefModel {
    /** Name of the DataStore file (files/datastore/<name>.preferences_pb) holding the values. */
    abstract val kotprefName: String

    private var store: Store? = null

    private inner class Store(val context: Context) {
        val dataStore = dataStoreFor(context, kotprefName)
        val snapshot = MutableStateFlow(load())
        val writes = Channel<Write>(Channel.UNLIMITED)

        init {
            writerScope.launch {
                for (write in writes) {
                    try {
                        write.edit?.let { edit -> dataStore.edit { edit(it) } }
                    } catch (e: IOException) {
                        Log.e("KotprefModel", "write to $kotprefName failed", e)
                    }
                    write.done?.complete(Unit)
                }
            }
        }

        private fun load(): Preferences = try {
            awaitOnWriter { dataStore.data.first() }
        } catch (e: IOException) {
            Log.e("KotprefModel", "read of $kotprefName failed", e)
            emptyPreferences()
        }
    }

    private class Write(val edit: ((MutablePreferences) -> Unit)?, val done: CompletableDeferred<Unit>?)

    @Synchronized
    private fun store(): Store? {
        val app = AppSettings.applicationOrNull() ?: return null
        store?.takeIf { it.context === app }?.let { return it }
        return Store(app).also { store = it }
    }

    /** The current values (empty before the application is set). */
    fun snapshot(): Preferences = store()?.snapshot?.value ?: emptyPreferences()

    /** The values now and after every change. */
    val preferencesFlow: Flow<Preferences> = flow {
        val current = store()
        if (current == null) emit(emptyPreferences()) else emitAll(current.snapshot)
    }

    fun <S : Any> write(key: Preferences.Key<S>, value: S?, commit: Boolean) {
        val current = store() ?: return
        val edit: (MutablePreferences) -> Unit = { if (value == null) it.remove(key) else it[key] = value }
        synchronized(current) {
            current.snapshot.update { prefs -> prefs.toMutablePreferences().also(edit).toPreferences() }
            if (!commit) {
                current.writes.trySend(Write(edit, null))
                return
            }
        }
        try {
            awaitOnWriter { current.dataStore.edit(edit) }
        } catch (e: IOException) {
            Log.e("KotprefModel", "write to $kotprefName failed", e)
        }
    }

    /** Waits until every write made so far has reached the file. */
    suspend fun flush() {
        val current = store() ?: return
        val done = CompletableDeferred<Unit>()
        current.writes.send(Write(null, done))
        done.await()
    }

    protected fun booleanPref(key: String, default: Boolean = false, commit: Boolean = false) =
        DataStorePref(key, default, commit, ::booleanPreferencesKey)

    protected fun intPref(key: String, default: Int = 0, commit: Boolean = false) =
        DataStorePref(key, default, commit, ::intPreferencesKey)

    protected fun longPref(key: String, default: Long = 0L, commit: Boolean = false) =
        DataStorePref(key, default, commit, ::longPreferencesKey)

    protected fun floatPref(key: String, default: Float = 0f, commit: Boolean = false) =
        DataStorePref(key, default, commit, ::floatPreferencesKey)

    /** A string that reads as [default] ("" unless given) while unset. */
    protected fun stringPref(key: String, default: String = "", commit: Boolean = false) =
        DataStorePref(key, default, commit, ::stringPreferencesKey)

    protected fun nullableStringPref(key: String, default: String? = null, commit: Boolean = false) =
        DataStorePref<String, String?>(key, default, commit, ::stringPreferencesKey)

    protected fun booleanPrefFlow(key: String, default: Boolean = false): Flow<Boolean> = booleanPref(key, default).flow(this)

    protected fun floatPrefFlow(key: String, default: Float = 0f): Flow<Float> = floatPref(key, default).flow(this)

    companion object {
        private val writerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Runs [block] on the writer's threads and blocks the caller until it ends. A latch, not
         * runBlocking: a runBlocking nested in a coroutine would run that thread's other queued
         * coroutines meanwhile.
         */
        private fun <R> awaitOnWriter(block: suspend () -> R): R {
            var outcome: Result<R>? = null
            val latch = CountDownLatch(1)
            writerScope.launch {
                outcome = runCatching { block() }
                latch.countDown()
            }
            latch.await()
            return outcome!!.getOrThrow()
        }
        private val dataStores = HashMap<String, DataStore<Preferences>>()

        /** One DataStore per file in the process, as DataStore requires. */
        @Synchronized
        fun dataStoreFor(context: Context, name: String): DataStore<Preferences> {
            val file = context.applicationContext.preferencesDataStoreFile(name)
            return dataStores.getOrPut(file.absolutePath) {
                PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
                    scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                ) { file }
            }
        }
    }
}
