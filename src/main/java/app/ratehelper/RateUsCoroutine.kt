package app.ratehelper

import androidx.datastore.preferences.core.edit
import app.common.AppSettings
import app.settings2.GoToMarkUpdater
import app.settings2.userStateStore

internal suspend fun rateUsCoroutine() {
    AppSettings.get().userStateStore.edit(GoToMarkUpdater(2, null))
}
