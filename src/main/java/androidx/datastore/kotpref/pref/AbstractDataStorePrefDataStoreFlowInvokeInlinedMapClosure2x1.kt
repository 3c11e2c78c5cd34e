package androidx.datastore.kotpref.pref

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to the pref's stored value, passed through the pref's converter.
 */
class AbstractDataStorePrefDataStoreFlowInvokeInlinedMapClosure2x1(
    private val source: Flow<Preferences>,
    private val pref: AbstractDataStorePref
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            val converter = (pref as ConvertedDataStorePref).converter
            val storedValue = value[pref.preferencesKey.value]
            collector.emit(converter.convert(storedValue))
        }
    }
}
