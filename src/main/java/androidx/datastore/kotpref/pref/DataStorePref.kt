package androidx.datastore.kotpref.pref

import androidx.datastore.kotpref.KotprefModel
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A value of a KotprefModel stored under [key]; its DataStore key is made on first use. */
abstract class AbstractDataStorePref {
    abstract val key: String
    abstract val preferencesKey: Lazy<Preferences.Key<*>>
}

/** Turns what is stored under a key (null when the key is absent) into the value the pref reports. */
fun interface StoredValueConverter {
    fun convert(stored: Any?): Any?
}

abstract class ConvertedDataStorePref : AbstractDataStorePref() {
    abstract val converter: StoredValueConverter
}

/**
 * A property `var x by pref` of a [KotprefModel]. Reads come from the model's snapshot; an absent
 * key reads as [default]. Writing null removes the key. With [commit] the write reaches the file
 * before the setter returns, otherwise it is written in the background (in order).
 */
class DataStorePref<S : Any, T>(
    override val key: String,
    private val default: T,
    private val commit: Boolean,
    keyOf: (String) -> Preferences.Key<S>
) : ConvertedDataStorePref(), ReadWriteProperty<KotprefModel, T> {

    private val typedKey: Lazy<Preferences.Key<S>> = lazy { keyOf(key) }

    override val preferencesKey: Lazy<Preferences.Key<*>> get() = typedKey

    override val converter = StoredValueConverter { stored -> stored ?: default }

    @Suppress("UNCHECKED_CAST")
    fun read(prefs: Preferences): T = converter.convert(prefs[typedKey.value]) as T

    override fun getValue(thisRef: KotprefModel, property: KProperty<*>): T = read(thisRef.snapshot())

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: KotprefModel, property: KProperty<*>, value: T) {
        thisRef.write(typedKey.value, value as S?, commit)
    }

    /** The value now and after every change (repeats dropped). */
    @Suppress("UNCHECKED_CAST")
    fun flow(model: KotprefModel): Flow<T> =
        AbstractDataStorePrefDataStoreFlowInvokeInlinedMapClosure2x1(model.preferencesFlow, this)
            .map { it as T }
            .distinctUntilChanged()
}
