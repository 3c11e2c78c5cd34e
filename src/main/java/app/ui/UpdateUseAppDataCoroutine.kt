package app.ui

import androidx.datastore.preferences.core.edit
import logging.Logger
import common.AppSettings
import app.settings2.UseAppDataUpdater
import app.settings2.UserStateStore
import time.TimeUtils

internal suspend fun updateUseAppData() {
    val currentTime = TimeUtils.now()
    val userState = AppSettings.getUserState()
    // When now() equals the stored last time, nothing is written, so repeated calls with that
    // value count once.
    if (currentTime == userState.getLastTime()) {
    return
    }
    val useCount = userState.getUseCount() + 1
    UserStateStore.getUserStateDataStore2(AppSettings.appContext()).edit(
        UseAppDataUpdater(
            currentTime,
            useCount
        )
    )
    Logger.tag("BaseApplication").log("updateUseAppData " + currentTime + " " + useCount + "}")
}
