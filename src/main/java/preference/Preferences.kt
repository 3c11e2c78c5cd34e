/*
 * Property delegates that read and write one SharedPreferences key of a PreferenceModel, with one
 * subclass per value type. The base class handles a missing store and the choice between commit
 * and apply. Subclasses only supply the typed get, the typed put and the default. A model declares
 * a property with `by BooleanPreference(...)` or a sibling, and every read or write of that
 * property goes to the model's store.
 */
package preference

import android.content.SharedPreferences
import storage.PreferenceModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A setting stored under key in its model's store. commit writes synchronously, otherwise the
 * write is applied in the background.
 */
abstract class StoredPreference<T>(val key: String, private val commit: Boolean) : ReadWriteProperty<PreferenceModel, T> {
    protected abstract fun read(prefs: SharedPreferences): T
    protected abstract fun write(editor: SharedPreferences.Editor, value: T)
    protected abstract val default: T

    /**
     * When the model has no store (preferences() gives null), the default is returned instead of
     * failing.
     */
    override fun getValue(thisRef: PreferenceModel, property: KProperty<*>): T =
        thisRef.preferences()?.let { read(it) } ?: default

    override fun setValue(thisRef: PreferenceModel, property: KProperty<*>, value: T) {
        // With no store the write is dropped silently: nothing is saved and nothing is thrown.
        val editor = thisRef.preferences()?.edit() ?: return
        write(editor, value)
        if (commit) editor.commit() else editor.apply()
    }
}

class BooleanPreference(key: String, override val default: Boolean, commit: Boolean) : StoredPreference<Boolean>(key, commit) {
    override fun read(prefs: SharedPreferences) = prefs.getBoolean(key, default)
    override fun write(editor: SharedPreferences.Editor, value: Boolean) { editor.putBoolean(key, value) }
}

class IntPreference(key: String, override val default: Int, commit: Boolean) : StoredPreference<Int>(key, commit) {
    override fun read(prefs: SharedPreferences) = prefs.getInt(key, default)
    override fun write(editor: SharedPreferences.Editor, value: Int) { editor.putInt(key, value) }
}

class LongPreference(key: String, override val default: Long, commit: Boolean) : StoredPreference<Long>(key, commit) {
    override fun read(prefs: SharedPreferences) = prefs.getLong(key, default)
    override fun write(editor: SharedPreferences.Editor, value: Long) { editor.putLong(key, value) }
}

/**
 * The default is null, so an absent key and a stored null read the same.
 */
class StringPreference(key: String, commit: Boolean) : StoredPreference<String?>(key, commit) {
    override val default: String? get() = null
    override fun read(prefs: SharedPreferences): String? = prefs.getString(key, null)
    override fun write(editor: SharedPreferences.Editor, value: String?) { editor.putString(key, value) }
}
