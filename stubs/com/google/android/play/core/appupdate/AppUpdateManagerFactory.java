// Stand-in for Google Play In-App Update (com.google.android.play:app-update). There is no Play Store
// here: the manager answers that no update is available, and no flow can start.
package com.google.android.play.core.appupdate;

import android.content.Context;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {}

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override public Task<AppUpdateInfo> getAppUpdateInfo() {
                // Always reports no update (version 0, status UNKNOWN), where the library would
                // ask Play.
                return Tasks.forResult(new AppUpdateInfo(0, UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
            }
            @Override public Task<Void> completeUpdate() { return Tasks.forResult(null); }
            // Never starts a flow and always returns false.
            @Override public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options) { return false; }
            @Override public void registerListener(InstallStateUpdatedListener listener) {}
            @Override public void unregisterListener(InstallStateUpdatedListener listener) {}
        };
    }
}
