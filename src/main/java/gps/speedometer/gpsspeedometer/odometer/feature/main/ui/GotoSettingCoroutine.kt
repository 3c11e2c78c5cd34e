/*
 * Appends the current FCM data id and a comma to a stored string preference. A null currentData
 * appends the text null.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import fcm.FCMDataManager
import kotlinx.coroutines.CoroutineScope
import app.settings2.AppPreferences

class GotoSettingCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppPreferences.appUpgradeHideVersion4Tab = AppPreferences.appUpgradeHideVersion4Tab + FCMDataManager.currentData?.id + ","
    }
}
