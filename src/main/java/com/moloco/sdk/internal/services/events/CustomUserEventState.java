/*
 * Serves privacy settings from a single UserEventState snapshot. update builds a new snapshot from
 * its four arguments and swaps it in, and every getter reads from the current one.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserPrivacyInfo;

import org.jetbrains.annotations.NotNull;

public final class CustomUserEventState implements UserPrivacyInfo {
    @NotNull
    public UserEventState state = new UserEventState(false, false, "", "");

    @Override
    @NotNull
    public final String getDeviceId() {
        return this.state.deviceId;
    }

    @Override
    public final void update(boolean lmtEnabled, boolean gpcEnabled, @NotNull String consentString, @NotNull String deviceId) {
        this.state = new UserEventState(lmtEnabled, gpcEnabled, consentString, deviceId);
    }

    @Override
    public final boolean isGpcEnabled() {
        return this.state.gpcEnabled;
    }

    @Override
    public final boolean isLmtEnabled() {
        return this.state.lmtEnabled;
    }

    @Override
    @NotNull
    public final String getConsentString() {
        return this.state.consentString;
    }
}
