/*
 * Turns an event builder into its encoded string form.
 */
package com.moloco.sdk.internal.services.proto;

import com.moloco.sdk.EventBuilder;

import org.jetbrains.annotations.NotNull;

public interface ProtoEncoder {
    @NotNull
    String encode(@NotNull EventBuilder eventBuilder);
}
