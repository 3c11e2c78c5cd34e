/*
 * Holds the session, user-tracker and core-services lazies, and assembles the custom user-event
 * builder from them and from lazies in ServiceLocatorE, ServiceLocatorK and ServiceLocatorJ.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;

import app.ui.handlers.LazyServiceFactory;

import session.SessionSupplier;

import app.dispatch.ServiceProviderSupplier;

import com.moloco.sdk.internal.services.AdLoaderService;
import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.StorageService;
import com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl;
import com.moloco.sdk.internal.services.proto.ProtoEncoder;
import com.moloco.sdk.internal.services.usertracker.IdentifierSource;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

public final class EventsServiceLocator {
    @NotNull
    public static final Lazy sessionLazy;
    @NotNull
    public static final Lazy userTrackerLazy;
    @NotNull
    public static final Lazy coreServicesLazy;

    static {
        sessionLazy = LazyKt.lazy(new SessionSupplier(4));
        userTrackerLazy = LazyKt.lazy(new LazyServiceFactory(5));
        coreServicesLazy = LazyKt.lazy(new ServiceProviderSupplier(2));
    }

    /**
     * Builds a new builder on every call, but each argument comes from a cached lazy or getter, so
     * all builders share the same config, storage, tracker and encoder instances. The first call
     * can trigger construction of any of these services in argument order, and an exception from a
     * supplier propagates out of this call.
     */
    @NotNull
    public static CustomUserEventBuilderServiceImpl createEventsService() {
        return new CustomUserEventBuilderServiceImpl(
                ServiceLocatorE.getConfig(),
                (AppInfoService) ServiceLocatorK.appInfoLazy.getValue(),
                ServiceLocatorE.getDeviceInfo(),
                (StorageService) ServiceLocatorE.storageLazy.getValue(),
                (IdentifierSource) userTrackerLazy.getValue(),
                (AdLoaderService) ServiceLocatorJ.adLoaderLazy.getValue(),
                (ProtoEncoder) ServiceLocatorJ.ortbModelLazy.getValue(),
                (CoreServices) coreServicesLazy.getValue());
    }
}
