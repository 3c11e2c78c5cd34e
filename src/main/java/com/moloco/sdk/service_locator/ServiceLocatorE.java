package com.moloco.sdk.service_locator;

import Pd.p_2;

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

/**
 * Lazy holders for config, device, network, storage, tracker, preferences and file objects, each
 * built on first use.
 */
public final class ServiceLocatorE {
    @NotNull
    public static final p_2 configLazy;
    @NotNull
    public static final p_2 deviceInfoLazy;
    @NotNull
    public static final p_2 networkLazy;
    @NotNull
    public static final p_2 storageLazy;
    @NotNull
    public static final p_2 trackerLazy;
    @NotNull
    public static final p_2 preferencesLazy;
    @NotNull
    public static final p_2 fileLazy;

    static {
        // Only the holder fields are assigned here; no supplier runs until its getValue() is
        // called.
        configLazy = Pd.h_2.b(new ServiceSupplier3(1));
        deviceInfoLazy = Pd.h_2.b(new DeviceInfoSupplier(5));
        networkLazy = Pd.h_2.b(new NetworkInfoSupplier(4));
        storageLazy = Pd.h_2.b(new RequestFactory(2));
        trackerLazy = Pd.h_2.b(new TrackerSupplier(1));
        preferencesLazy = Pd.h_2.b(new PreferencesSupplier(2));
        fileLazy = Pd.h_2.b(new ProviderSupplier(1));
    }

    @NotNull
    public static Config getConfig() {
        // Casts the lazily built value; a supplier returning another type fails here.
        return (Config) configLazy.getValue();
    }

    @NotNull
    public static DeviceInfo getDeviceInfo() {
        return (DeviceInfo) deviceInfoLazy.getValue();
    }
}
