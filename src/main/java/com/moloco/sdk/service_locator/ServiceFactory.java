/*
 * Supplies objects to lazies, choosing what to build from the type number fixed at construction.
 */
package com.moloco.sdk.service_locator;

import android.content.Context;
import android.location.Geocoder;

import common.AppSettings;

import com.moloco.sdk.internal.services.init.InitApiImpl;
import com.moloco.sdk.internal.services.usertracker.IdentifierSource;

import java.util.Locale;

public final class ServiceFactory implements ee.a_2 {
    public final int type;

    public ServiceFactory(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        // Type 0 builds the init API from device info, config, the user tracker and the HTTP
        // client, forcing those lazies if they are not yet built; AdServiceLocator.initServiceLazy
        // uses this case.
        switch(this.type) {
            case 0: {
                return new InitApiImpl(
                        ServiceLocatorE.getDeviceInfo(),
                        ServiceLocatorE.getConfig(),
                        (IdentifierSource) EventsServiceLocator.userTrackerLazy.getValue(),
                        ServiceLocatorK.getHttpClient());
            }
            case 1: {
                // Type 1 pairs the application context with the default locale current at call
                // time.
                Context context = AppSettings.getContext();
                return new Geocoder(context, Locale.getDefault());
            }
            default: {
                return Bf.d_2.b("io.ktor.client.plugins.SaveBody");
            }
        }
    }
}
