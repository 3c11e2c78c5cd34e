/*
 * Holds seven lazies for config, device info, network, storage, tracking, preferences and files.
 * Class initialization only wraps the suppliers; each service is built on its first getValue under
 * Kotlin's default synchronized lazy, so concurrent first readers still get one instance.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;

import device.DeviceInfoSupplier;

import suppliers.NetworkInfoSupplier;
import app.dispatch.ProviderSupplier;
import app.dispatch.RequestFactory;
import app.dispatch.ServiceSupplier3;

import tracking.PreferencesSupplier;
import tracking.TrackerSupplier;

import com.moloco.sdk.internal.services.DeviceInfo;
import com.moloco.sdk.internal.services.Config;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

public final class ServiceLocatorE {
    @NotNull
    public static final Lazy configLazy;
    @NotNull
    public static final Lazy deviceInfoLazy;
    @NotNull
    public static final Lazy networkLazy;
    @NotNull
    public static final Lazy storageLazy;
    @NotNull
    public static final Lazy trackerLazy;
    @NotNull
    public static final Lazy preferencesLazy;
    @NotNull
    public static final Lazy fileLazy;

    static {
        configLazy = LazyKt.lazy(new ServiceSupplier3(1));
        deviceInfoLazy = LazyKt.lazy(new DeviceInfoSupplier(5));
        networkLazy = LazyKt.lazy(new NetworkInfoSupplier(4));
        // EventsServiceLocator reads storageLazy directly when it builds the events service.
        storageLazy = LazyKt.lazy(new RequestFactory(2));
        trackerLazy = LazyKt.lazy(new TrackerSupplier(1));
        preferencesLazy = LazyKt.lazy(new PreferencesSupplier(2));
        fileLazy = LazyKt.lazy(new ProviderSupplier(1));
    }

    /**
     * Typed accessor over configLazy; other locators and ServiceFactory call it instead of casting
     * the lazy value themselves.
     */
    @NotNull
    public static Config getConfig() {
        return (Config) configLazy.getValue();
    }

    @NotNull
    public static DeviceInfo getDeviceInfo() {
        return (DeviceInfo) deviceInfoLazy.getValue();
    }
}
