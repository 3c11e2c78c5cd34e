/*
 * Resumes a waiting continuation with the update info when an update is available and with null
 * otherwise, so each call resumes it exactly once. On the way it logs the install status, asks for
 * install permission when the update is already downloaded, caches the offered version code, and
 * resets the upgrade-dialog show counter when the installed version has changed.
 */
package app.subscription;

import app.analytics.Analytics;

import app.settings2.AppPreferences;
import app.update.UpdateAvailability;
import app.update.UpdateCheckCallback;
import app.updateinfo.UpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

import appversion.AppVersionHelper;

import coroutines.ResumableContinuation;

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity;

import logging.Logger;

public final class AppUpdateCallback implements UpdateCheckCallback {
    public final ResumableContinuation continuation;
    public final MainV20Activity activity;

    public AppUpdateCallback(ResumableContinuation continuation, MainV20Activity activity) {
        this.continuation = continuation;
        this.activity = activity;
    }

    @Override
    public final void onCheckResult(UpdateInfo appUpdateInfo) {
        Logger.Tagged logger = Logger.tag("AppUpgrade");
        String statusStr = "Main onCheckResult: appUpdateInfo is ";
        logger.log(statusStr +( appUpdateInfo == null ? "null" : "not null"));
        if (appUpdateInfo== null) {
            continuation.resumeWith(null);
            return;
        } 
        // A downloaded update triggers the permission request but does not return, so the
        // availability check below still decides what the continuation receives.
        boolean isComplete = appUpdateInfo.installStatus == InstallStatus.DOWNLOADED;
        if (isComplete) {
            logger = Logger.tag("AppUpgrade");
            statusStr = "Main 可安装";

            logger.log(statusStr);
            PermissionManager.requestInstallPermission(activity);
        } 
        if (appUpdateInfo.installStatus == InstallStatus.DOWNLOADING || appUpdateInfo.installStatus == InstallStatus.INSTALLING || appUpdateInfo.installStatus == InstallStatus.PENDING) {
            logger = Logger.tag("AppUpgrade");
            statusStr = "Main 更新中";
            logger.log(statusStr);            
        } 

        if (UpdateAvailability.isUpdateAvailable(appUpdateInfo)) {
            logger = Logger.tag("AppUpgrade");
            int appUpdateVersionCode = appUpdateInfo.availableVersionCode; 
            logger.log( "Main 可更新: "+ appUpdateVersionCode);
            Analytics.logEvent("version_update", "check_update");
            // Only positive codes are cached, so a 0 or negative value never overwrites an earlier
            // cached code.
            if (appUpdateVersionCode > 0) {
                AppPreferences.INSTANCE.setAppUpgradeVersionCodeCache(appUpdateVersionCode);
            }         

            int currentVersionCode = AppVersionHelper.getVersionCode(activity);
            if (currentVersionCode > 0) {
              AppPreferences pref = AppPreferences.INSTANCE;
              // The counter resets once per installed version: stored 41 and current 42 set the
              // count to 0 and store 42; a later call on 42 leaves the count alone.
              if (pref.getAppVersion4AppUpgradeDialog() != currentVersionCode) {
                pref.setAppUpgradeDialogShowTimes(0);
                pref.setAppVersion4AppUpgradeDialog(currentVersionCode);
              }
            }
            continuation.resumeWith(appUpdateInfo);
        } else {
          continuation.resumeWith(null);
        }

    }
}
