package storage

import android.content.SharedPreferences
import common.AppSettings
import preference.BooleanPreference
import preference.IntPreference
import preference.LongPreference
import preference.StringPreference

/**
 * A named store of settings (one SharedPreferences file, storeName) whose values are declared as
 * delegated properties: var x by BooleanPreference("key", false, true).
 */
abstract class PreferenceModel(private val mode: Int = 0) {
    abstract val storeName: String

    /** The store's file, or null before the application is set up (reads then give defaults). */
    fun preferences(): SharedPreferences? = AppSettings.applicationOrNull()?.getSharedPreferences(storeName, mode)

    companion object {
        fun booleanPreference(model: PreferenceModel, key: String, default: Boolean = false) = BooleanPreference(key, default, false)

        fun intPreference(model: PreferenceModel, key: String, default: Int = 0) = IntPreference(key, default, false)

        fun longPreference(model: PreferenceModel, key: String, default: Long = 0L) = LongPreference(key, default, false)

        fun stringPreference(model: PreferenceModel, key: String) = StringPreference(key, false)
    }
}

/** A PreferenceModel named by its own type, as the settings objects declare themselves. */
abstract class TypedPreferenceModel<T> : PreferenceModel(0)
