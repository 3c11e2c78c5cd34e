/*
 * On an IOException, emits empty Preferences so readers fall back to defaults; any other exception
 * is rethrown.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

suspend fun readUserStateRecovery(collector: FlowCollector<Preferences>, exception: Throwable) {
	if (exception is IOException) {
		collector.emit(emptyPreferences())
	} else {
		throw exception
	}
}
