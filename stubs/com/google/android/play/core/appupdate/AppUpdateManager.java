// Stand-in for Google Play In-App Update (com.google.android.play:app-update): the update client.
package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Declares only some of the library's AppUpdateManager methods.
 */
public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();
    Task<Void> completeUpdate();
    boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options);
    void registerListener(InstallStateUpdatedListener listener);
    void unregisterListener(InstallStateUpdatedListener listener);
}
