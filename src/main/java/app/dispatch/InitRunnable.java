/*
 * Runnable holding a kind code and one target object. Kind 0 forwards to W1_2.a. Kind 1 reads the
 * app's manifest metadata through a content provider's context and starts SDK initialization
 * unless a flag there is 0. Any other kind sends a player-released event and then releases the
 * analytics listeners.
 */
package app.dispatch;

import analytics.AnalyticsCollector;
import analytics.AnalyticsListener;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.inmobi.media.W1_2;
import com.my.target.common.MyTargetContentProvider;

import events.PlayerReleasedEvent;

import initialization.SdkInitializer;

import logging.Log;

public final class InitRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public InitRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                W1_2.a((W1_2) this.target);
                return;
            case 1:
                {
                    MyTargetContentProvider provider = (MyTargetContentProvider) this.target;
                    try {
                        Context appContext = provider.getContext();
                        PackageManager pm = appContext.getPackageManager();
                        // The metadata bundle comes from the application info of the app's own
                        // package. If that bundle is null, the get below throws and the catch logs
                        // a failed initialization.
                        ApplicationInfo appInfo = pm.getApplicationInfo(appContext.getPackageName(), 128);
                        Bundle metaData = appInfo.metaData;
                        // A missing key leaves mode null and still starts initialization, so only
                        // an explicit 0 turns it off. A value that is not an Integer throws
                        // ClassCastException, which the catch logs instead of initializing.
                        Integer mode = (Integer) metaData.get("com.my.target.autoInitMode");
                        if (mode == null || mode.intValue() != 0) {
                            Log.debug("Start autoinitialization");
                            SdkInitializer.initialize(appContext);
                        }
                    } catch (Throwable th) {
                        Log.debug("Autoinitialization failed - " + th.getMessage());
                    }
                    return;
                }
            default:
                {
                    AnalyticsCollector collector = (AnalyticsCollector) this.target;
                    // The event time is taken once and used both for sendEvent and inside the
                    // event object, so the two agree.
                    AnalyticsListener.EventTime eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 1028, new PlayerReleasedEvent(eventTime));
                    // Listeners are released only after the release event is sent, so they still
                    // receive that event.
                    collector.listeners.release();
                    return;
                }
        }
    }
}
