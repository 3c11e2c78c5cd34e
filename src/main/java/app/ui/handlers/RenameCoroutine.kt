/*
 * Renames a saved trip: AppSettings normalizes the name, an empty result is ignored, and the list
 * reloads only when the database reports a changed row.
 */
package app.ui.handlers

import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter

internal suspend fun renameCoroutine(fragment: HistoryListFragment, newName: String, item: RecyclerAdapter) {
    val normalized = AppSettings.normalizeName(newName)
    if (normalized.isEmpty()) return

    item.title = normalized
    val count = AppSettings.getInstance().getRepository().database.dao().renameSession(normalized, item.id)

    if (count > 0) {
        fragment.loadHistoryData()
    }
}
