/*
 * Handles the "Stop" action from the tracking notification: logs it, records analytics events,
 * sets SupportState.stopFlag to "1", cancels two notifications and stops MapLocationService.
 */
package gps.speedometer.gpsspeedometer.odometer.map.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.Analytics
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import support.SupportState

class StopMoveBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent?.action == "Stop") {
            // The log entry is written only when the application instance is available.
            AppHolder.application?.let {
                AppLog.log(it, "通过通知停止服务", 12)
            }
            Analytics.logEvent("end_notification_click_first")
            Analytics.logCategoryEvent("gauge", "end_notification_click")
            SupportState.stopFlag = "1"
            val notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancel(R.id.map_id)
            notificationManager?.cancel(2131952372)
            // With a null context no notification is cancelled and the service is not stopped.
            context?.stopService(Intent(context, MapLocationService::class.java))
        }
    }
}
