/*
 * A trampoline for notification taps. For an "action_app_upgrade" intent it stores the cached
 * upgrade version code as the one to install, logs an analytics event and calls
 * AppUpdateHelper.release(). A null intent or any other action does nothing, and the activity
 * finishes at once in every case.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.app.Activity
import android.os.Bundle
import app.analytics.Analytics
import app.update.AppUpdateHelper
import app.settings2.AppPreferences

class NotificationRouterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            if ("action_app_upgrade" == it.action){
                // Version update logic
                AppPreferences.setAppUpgradeVersionCode4Install(AppPreferences.getAppUpgradeVersionCodeCache2())
                Analytics.event("version_update","notification_button_click")
                AppUpdateHelper.release()
            }
        }
        finish()
    }
}
