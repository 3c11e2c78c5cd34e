package app.reminder.fcm

import android.content.Context
import android.content.SharedPreferences
import common.AppSettings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A SharedPreferences-backed preference model; the file is named by [getPrefsName]. */
abstract class PrefsBase {
    abstract fun getPrefsName(): String

    val prefs: SharedPreferences
        get() = AppSettings.getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)
}

/** A String preference stored under [key], [default] when unset. */
class PrefDelegate(private val default: String, private val key: String) :
    ReadWriteProperty<PrefsBase, String> {

    override fun getValue(thisRef: PrefsBase, property: KProperty<*>): String =
        thisRef.prefs.getString(key, default) ?: default

    override fun setValue(thisRef: PrefsBase, property: KProperty<*>, value: String) {
        thisRef.prefs.edit().putString(key, value).apply()
    }
}
