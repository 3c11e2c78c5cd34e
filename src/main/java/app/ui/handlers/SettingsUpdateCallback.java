package app.ui.handlers;

import app.ads.banner.AppUpgradeConfig;
import app.analytics.Analytics;
import app.appupdate.UpdateChecks;
import app.appupdate.UpdateInfoListener;
import app.appupdate.UpdateInstaller;
import logging.Logger;
import app.notice.TimedNotice;
import app.playupdate.UpdateInfo;
import app.settings2.AppPreferences;

import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity;

import java.util.LinkedHashMap;

public final class SettingsUpdateCallback implements UpdateInfoListener {
    public final SettingsActivity activity;

    public SettingsUpdateCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateResult(UpdateInfo updateInfo) {
        if (updateInfo != null) {
            AppPreferences instance = AppPreferences.instance;
            instance.setAppUpgradeMethod(2);
            boolean available = UpdateChecks.isUpdateAvailable(updateInfo);
            SettingsActivity activity = this.activity;
            if (available) {
                Logger.tag("AppUpgrade").log("Setting \u53ef\u66f4\u65b0");
                if (activity.updateManager.startUpdateFlow(activity, AppUpgradeConfig.isFlexible(), updateInfo) == 1) {
                    Analytics.logEvent("version_update", "trigger_update");
                    Analytics.logEvent("version_update", "set_trigger_update");
                }
                return;
            }
            int installStatus = updateInfo.installStatus;
            if (installStatus == 11) {
                Logger.tag("AppUpgrade").log("Setting \u53ef\u5b89\u88c5");
                instance.setAppUpgradeVersionCode4Install(instance.getAppUpgradeVersionCodeCache2());
                UpdateInstaller.completeUpdate();
                return;
            }
            if (installStatus == 2 || installStatus == 3 || installStatus == 1) {
                Logger.tag("AppUpgrade").log("Setting \u66f4\u65b0\u4e2d");
                LinkedHashMap notices = TimedNotice.activeNotices;
                TimedNotice.Factory.create(activity, new SettingsIndexedAction(0)).showFor(2000L);
            }
        }
    }
}
