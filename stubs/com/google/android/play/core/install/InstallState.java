// Stand-in for Google Play In-App Update (com.google.android.play:app-update): a download/install state.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;
    public InstallState(int installStatus) { this.installStatus = installStatus; }
    public int installStatus() { return installStatus; }
}
