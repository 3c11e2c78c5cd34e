/*
 * Handles the result of an app-update check on the settings screen. A null result does nothing.
 * Otherwise the upgrade method is stored as 2 and one of three paths runs. An available update
 * starts the upgrade flow and logs two events when startUpgrade returns 1. A downloaded update
 * records the cached version code as the one to install and releases the update helper. An update
 * that is downloading, installing or pending shows a two-second toast.
 */
package app.ui.handlers;

import app.ads.banner.AppUpgradeConfig;
import app.analytics.Analytics;
import app.update.AppUpdateHelper;
import app.update.UpdateAvailabilityKt;
import app.update.UpdateListener;
import logging.Logger;
import toast.CuteToast;
import app.update.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import app.settings2.AppPreferences;

import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity;

public final class SettingsUpdateCallback implements UpdateListener {
    public final SettingsActivity activity;

    public SettingsUpdateCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateInfo(AppUpdateInfo updateInfo) {
        if (updateInfo != null) {
            AppPreferences instance = AppPreferences.instance;
            instance.setAppUpgradeMethod(2);
            boolean available = UpdateAvailabilityKt.isUpdateAvailable(updateInfo);
            SettingsActivity activity = this.activity;
            if (available) {
                Logger.tag("AppUpgrade").log("Setting \u53ef\u66f4\u65b0");
                // Whether the flow is flexible comes from AppUpgradeConfig. Any return value other
                // than 1 logs nothing.
                if (activity.updateManager.startUpgrade(activity, AppUpgradeConfig.INSTANCE.isFlexible(), updateInfo) == 1) {
                    Analytics.logEvent("version_update", "trigger_update");
                    Analytics.logEvent("version_update", "set_trigger_update");
                }
                return;
            }
            // Reached only when no update is available. Install statuses other than the four
            // checked below fall through and do nothing.
            int installStatus = updateInfo.getInstallStatus();
            if (installStatus == InstallStatus.DOWNLOADED) {
                Logger.tag("AppUpgrade").log("Setting \u53ef\u5b89\u88c5");
                instance.setAppUpgradeVersionCode4Install(instance.getAppUpgradeVersionCodeCache2());
                AppUpdateHelper.release();
                return;
            }
            if (installStatus == InstallStatus.DOWNLOADING || installStatus == InstallStatus.INSTALLING || installStatus == InstallStatus.PENDING) {
                Logger.tag("AppUpgrade").log("Setting \u66f4\u65b0\u4e2d");
                CuteToast.make(activity, toast -> {
                    toast.setText(activity.getString(gps.speedometer.gpsspeedometer.odometer.R.string.settings_updating));
                    return kotlin.Unit.INSTANCE;
                }).show(2000L);
            }
        }
    }
}
