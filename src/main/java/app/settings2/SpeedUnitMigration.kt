/*
 * Fills in a missing speed unit: it reads the current settings snapshot, treating a read
 * IOException as empty preferences. If the unit is null or empty, it writes defaultSpeedUnit()
 * back through updateSpeedUnitPreferences.
 */
package app.settings2

import androidx.datastore.preferences.core.emptyPreferences
import common.AppSettings
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 空 speed 单位的迁移处理：
 * 若当前存储为空，则以默认值写回。
 */
object SpeedUnitMigration {
    suspend fun speedUnitComplete() {
        val dataStore = AppSettings.application.settingsDataStore
        // first() takes just the current snapshot and then stops collecting, so this runs once per
        // call.
        val isEmpty = dataStore.data
            .catch { e ->
                if (e is IOException) emit(emptyPreferences())
                else throw e
            }
            .map { prefs -> prefs[SettingsKeys.speedUnit].isNullOrEmpty() }
            .first()
        // A non-empty stored value is left untouched even if unrecognized, and the mapper would
        // read it as KMH.
        if (isEmpty) {
            val defaultUnit = defaultSpeedUnit()
            updateSpeedUnitPreferences(defaultUnit)
        }
    }
}
