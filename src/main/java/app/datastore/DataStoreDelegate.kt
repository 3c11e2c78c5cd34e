/*
 * A property delegate that reads and writes one DataStore preference through the StoreHolder that
 * owns the property. Subclasses supply the key, its name for logging, the default and whether
 * writes block.
 */
package app.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import storage.StoreHolder
import java.io.IOException
import kotlin.reflect.KProperty

abstract class DataStoreDelegate<T> {
    abstract fun getStore(): Preferences.Key<T>
    abstract fun keyName(): String
    abstract fun defaultValue(): T
    abstract fun isSynchronous(): Boolean

    /**
     * Blocks the calling thread until the store emits its current snapshot; a missing key or an
     * IOException both yield defaultValue().
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The owning object must be a StoreHolder, or this cast throws ClassCastException.
        val holder = thisRef as StoreHolder
        val key = getStore()
        var result = defaultValue()
        try {
            runBlocking {
                result = holder.store.value.data.first()[key] ?: defaultValue()
            }
        } catch (e: IOException) {
            Log.w("DataStore", "Failed to get value for key: ${keyName()}", e)
        }
        return result
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val holder = thisRef as StoreHolder
        val store = holder.store.value
        val key = getStore()
        val scope = holder.storeScope
        // Synchronous writes block the caller; otherwise the write runs in the holder's scope.
        if (isSynchronous()) {
            try {
                runBlocking {
                    store.edit { it[key] = value }
                }
            } catch (e: IOException) {
                Log.w("DataStore", "Failed to save value for key: ${keyName()} (sync)", e)
            }
        } else {
            // Returns before the edit runs, so a getValue straight after may still see the
            // previous value.
            scope.launch {
                store.edit { it[key] = value }
            }
        }
    }
}
