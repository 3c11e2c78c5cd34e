package com.moloco.sdk.service_locator;

import app.actions.ConfigFactory;

import Pd.p_2;

import org.jetbrains.annotations.NotNull;

/**
 * Single lazy holder; the value is built on first getValue().
 */
public final class ServiceHolderOne {
    @NotNull
    public static final p_2 lazyValue;

    static {
        lazyValue = Pd.h_2.b(new ConfigFactory(1));
    }
}
