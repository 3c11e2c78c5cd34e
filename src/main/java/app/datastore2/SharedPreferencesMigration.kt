/*
 * Copies shared preference values into a preference snapshot and merges them with the snapshot's
 * existing entries. Entries are limited to the view's keys to migrate, or every key when that set
 * is null. Keys already present in the snapshot are never overwritten.
 */
package app.datastore2

import androidx.datastore.preferences.core.MutablePreferences
import preferences.PreferencesSnapshot
import preferences.booleanPreferencesKey
import preferences.floatPreferencesKey
import preferences.intPreferencesKey
import preferences.longPreferencesKey
import preferences.stringPreferencesKey
import sharedprefs.SharedPreferencesView

suspend fun migrateSharedPreferences(
    prefs: SharedPreferencesView,
    currentData: PreferencesSnapshot,
): MutablePreferences {
    // The names of keys already in the snapshot, which take precedence over shared preference
    // values.
    val currentKeys = currentData.asMap().keys.map { it.name }
    return MutablePreferences(
        prefs.sharedPreferences.all.filter {
            prefs.keysToMigrate?.contains(it.key) ?: true
        }.mapValues {
            when (val inputValue = it.value) {
                is Set<*> -> {
                    // Set values are copied with toSet() instead of keeping the instance that
                    // SharedPreferences returned.
                    inputValue.toSet()
                }

                else -> it.value
            }
        }.filterKeys {
            // Example: the snapshot holds theme and shared preferences hold theme and volume, so
            // only volume is added.
            it !in currentKeys
        }.let { map ->
            MutablePreferences(currentData.asMap().toMutableMap(), false).apply {
                // Values of types other than those listed fall through the when and are dropped.
                // Sets are stored as string sets.
                map.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> set(booleanPreferencesKey(key), value)
                        is Float -> set(floatPreferencesKey(key), value)
                        is Int -> set(intPreferencesKey(key), value)
                        is Long -> set(longPreferencesKey(key), value)
                        is String -> set(stringPreferencesKey(key), value)
                        is Set<*> -> @Suppress("UNCHECKED_CAST") set(
                            PreferencesSnapshot.PreferenceKey<Set<String>>(key),
                            value as Set<String>,
                        )
                    }
                }
            }
        }.asMap().toMutableMap(),
        true,
    )
}
