// Stand-in for Google Play In-App Update (com.google.android.play:app-update): what Play reports
// about an available update. The stand-in only ever reports "no update".
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;

    public AppUpdateInfo(int availableVersionCode, int updateAvailability, int installStatus) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int availableVersionCode() { return availableVersionCode; }
    public int updateAvailability() { return updateAvailability; }
    public int installStatus() { return installStatus; }
    public int updatePriority() { return 0; }
    public long bytesDownloaded() { return 0L; }
    public long totalBytesToDownload() { return 0L; }
    public boolean isUpdateTypeAllowed(int appUpdateType) { return false; }
}
