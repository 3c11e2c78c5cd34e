/*
 * Keeps one lazily created value from ConfigFactory, constructed on first access and reused
 * afterward.
 */
package com.moloco.sdk.service_locator;

import app.actions.ConfigFactory;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

public final class ServiceHolderOne {
    @NotNull
    public static final Lazy lazyValue;

    static {
        lazyValue = LazyKt.lazy(new ConfigFactory(1));
    }
}
