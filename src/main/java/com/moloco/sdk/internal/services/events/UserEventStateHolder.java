/*
 * Shared default UserEventState with both flags false and empty strings, available as a static
 * constant.
 */
package com.moloco.sdk.internal.services.events;

import org.jetbrains.annotations.NotNull;

public final class UserEventStateHolder {
    @NotNull
    public static final UserEventState defaultState = new UserEventState(false, false, "", "");
}
