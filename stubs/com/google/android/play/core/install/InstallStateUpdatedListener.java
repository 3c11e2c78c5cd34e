// Stand-in for Google Play In-App Update (com.google.android.play:app-update): install state listener.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
