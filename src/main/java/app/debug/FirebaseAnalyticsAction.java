/*
 * Serves as three callbacks over one owner object. c registers a Crashlytics listener with the
 * Firebase analytics connector as soon as the connector is provided. onEvent shows the IAP
 * experiment dialog for a DebugActivity owner. invoke passes the owner's f field to the listener
 * it receives. During registration, handlers already queued on the deferred proxy are moved to the
 * new receiver under the proxy's lock, and the receiver and event logger are then installed on
 * both the listener and the proxy.
 */
package app.debug;

import android.app.AlertDialog;
import android.util.Log;

import app.settings2.DebugConfig;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.reflect.KProperty;

import u6.a0_2;
import u6.c0_2;

public final class FirebaseAnalyticsAction implements widget.EventListener, v9.a_2.a_3, k7.n_2.a_2 {
    public final Object owner;

    @Override
    public void c(v9.b_2 provider) {
        Z8.a_2 deferredProxy = (Z8.a_2) owner;
        a9.f_2 logger = a9.f_2.a;
        logger.b("AnalyticsConnector now available.");
        U8.a_2 analyticsConnector = (U8.a_2) provider.get();
        F2.n_2 originEventLogger = new F2.n_2(analyticsConnector);
        Z8.b_2 analyticsListener = new Z8.b_2();
        F0.t_2 handle = analyticsConnector.e("clx", analyticsListener);
        // The "clx" origin is tried first. If that registration returns null, the code retries
        // with the "crash" origin, and a success there logs a warning about the SDK.
        if (handle == null) {
            // The debug message is written only when the tag is loggable at level 3 (Log.DEBUG).
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            handle = analyticsConnector.e("crash", analyticsListener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        // A null handle after both attempts means no listener was registered, so the proxy is left
        // unchanged.
        if (handle != null) {
            logger.b("Registered Firebase Analytics listener.");
            EventReceiver receiver = new EventReceiver();
            b9.c_2 blockingLogger = new b9.c_2(originEventLogger, TimeUnit.MILLISECONDS);
            // Holding the proxy's lock while replaying its handlers and swapping in the receiver
            // keeps a handler queued in parallel from landing on the old target after the loop.
            synchronized (deferredProxy) {
                for (c9.a_2 handler : (ArrayList<c9.a_2>) deferredProxy.c) {
                    receiver.register(handler);
                }
                // The listener and the proxy get the same receiver and logger, so both send to one
                // place.
                analyticsListener.b = receiver;
                analyticsListener.a = blockingLogger;
                deferredProxy.b = receiver;
                deferredProxy.a = blockingLogger;
            }
        } else {
            logger.d("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public void onEvent() {
        KProperty<Object>[] bindingProperties = DebugActivity.bindingProperties;
        AlertDialog.Builder builderTitle = new AlertDialog.Builder((DebugActivity) owner)
                .setTitle("IAP实验方案");
        String[] items = {"无", "方案1", "方案2", "方案3"};
        int select;
        DebugConfig config = DebugConfig.instance;
        KProperty<Object>[] properties = DebugConfig.delegatedProperties;
        String mode = (String) DebugConfig.debugTestValueDelegate.e(config, properties[18]);
        // An empty stored value checks "无" at index 0.
        if (mode.length() == 0) {
            select = 0;
        } else {
            // Otherwise the character at index 1 is read as a digit, so "s2" checks item 2. The
            // value must have at least two characters with a digit in second place, or this
            // throws.
            select = Integer.parseInt(String.valueOf(
                    ((String) DebugConfig.debugTestValueDelegate.e(config, properties[18])).charAt(1)));
        }
        builderTitle.setSingleChoiceItems(
                items,
                select,
                new IapTestClickListener()
        ).show();
    }

    @Override
    public void invoke(Object obj) {
        ((c0_2.c_2) obj).A(((a0_2) owner).f);
    }

    public FirebaseAnalyticsAction(Object obj) {
        this.owner = obj;
    }
}
