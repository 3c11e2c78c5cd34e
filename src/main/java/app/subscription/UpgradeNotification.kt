package app.subscription

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.NotificationRouterActivity

/** The "update downloaded" notification (id 100); its button installs the update. */
object UpgradeNotification {
    const val ID = 100
    private const val CHANNEL = "app_upgrade"

    @JvmStatic
    fun show(context: Context) {
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = context.getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = Intent(context, NotificationRouterActivity::class.java).setAction("action_app_upgrade")
        val pending = PendingIntent.getActivity(context, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.small_notification)
            .setContentTitle(context.getString(R.string.update_downloaded_title))
            .setContentText(context.getString(R.string.update_downloaded_message))
            .setContentIntent(pending)
            .addAction(0, context.getString(R.string.update_install), pending)
            .setAutoCancel(true)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(null, ID, notification)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
}
