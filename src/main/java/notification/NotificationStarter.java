/*
 * Starts the permanent notification-bar service once the activity's message queue goes idle, then
 * records two analytics events. Returning false makes the queue drop this IdleHandler after its
 * first run, so the start happens once per registration.
 */
package notification;

import android.app.Activity;
import android.content.Intent;
import android.os.MessageQueue;
import android.text.TextUtils;

import app.analytics.Analytics;

import androidx.core.content.ContextCompat;

import gps.speedometer.gpsspeedometer.odometer.map.service.NotificationBarService;

import prefs.PreferenceUtil;

import logging.Logger;

public final class NotificationStarter implements MessageQueue.IdleHandler {
    public final Activity activity;

    public NotificationStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean queueIdle() {
        Activity activity = this.activity;
        // Reading the field makes sure the service class is initialized.
        int notificationId = NotificationBarService.notificationId;
        Intent intent = new Intent(activity, NotificationBarService.class);
        try {
            // Only the stored value true picks a plain startService. The default false, or any
            // other value, goes through startForegroundService.
            if (TextUtils.equals("true", PreferenceUtil.getString("optimize_service", "false"))) {
                activity.startService(intent);
            } else {
                Logger.log("NotificationBarService start - startForegroundService");
                ContextCompat.startForegroundService(activity, intent);
            }
            Analytics.logEvent("permanent_notibar_show_first");
            Analytics.logCategoryEvent("gauge", "permanent_notibar_show");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
