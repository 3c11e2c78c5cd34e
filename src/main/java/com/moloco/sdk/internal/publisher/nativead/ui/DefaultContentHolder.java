/*
 * Exposes the shared default content lambda from NativeAdComposableSingletons as one static
 * constant.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import org.jetbrains.annotations.NotNull;

public final class DefaultContentHolder {
    @NotNull
    public static final g0.a_2 defaultContent = NativeAdComposableSingletons.defaultContent;
}
