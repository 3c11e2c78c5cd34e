// Stand-in for Google Play In-App Update (com.google.android.play:app-update): update flow options.
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    private final int appUpdateType;
    private AppUpdateOptions(int appUpdateType) { this.appUpdateType = appUpdateType; }
    public static AppUpdateOptions defaultOptions(int appUpdateType) { return new AppUpdateOptions(appUpdateType); }
    public int appUpdateType() { return appUpdateType; }
}
