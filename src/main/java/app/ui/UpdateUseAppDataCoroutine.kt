package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import logging.Logger
import common.AppSettings
import app.settings2.UseAppDataUpdater

/**
 * Counts one more app use and stores the current time with it.
 */
internal suspend fun updateUseAppData() {
    val currentTime = System.currentTimeMillis()
    val userState = AppSettings.getUserState()
    // A call in the same millisecond as the stored time returns early, so it is not counted twice.
    if (currentTime == userState.lastTime) {
    return
    }
    // For a stored useCount of 4, the value 5 is written together with currentTime.
    val useCount = userState.useCount + 1
    AppSettings.userStateStore.edit(
        UseAppDataUpdater(
            currentTime,
            useCount, null
        ) as suspend (MutablePreferences) -> Unit
    )
    Logger.tag("BaseApplication").log("updateUseAppData " + currentTime + " " + useCount + "}")
}
