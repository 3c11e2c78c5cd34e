/*
 * Adapter whose single owner field is cast to a different type in each method, so an instance only
 * works through the methods that match the object it was built with. onEvent logs an error event
 * through a zziv. onInserted and onRemoved forward range changes with a positive count to a
 * ListChangeDispatcher's callback. provide builds an UpdateListenerRegistry for install-status
 * broadcasts, using the context from a ProviderModule.
 */
package app.ui.handlers;

import app.context.ContextHolder;
import app.listupdate.ListChangeDispatcher;
import app.measurement.EventSink;
import app.module.ProviderModule;
import app.playcore.InstanceProvider;
import app.playcore.TaggedLogger;
import app.playupdate.UpdateListenerRegistry;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zziv;

public final class InstallStatusListener implements EventSink, InstanceProvider {
    public final Object owner;

    public InstallStatusListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(String origin, String eventName, Bundle bundle) {
        boolean empty = TextUtils.isEmpty(origin);
        zziv eventLogger = (zziv) this.owner;
        // Only a null or empty origin is accepted. Any other origin throws before anything is
        // logged.
        if (!empty) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        // The event is logged with origin auto and name _err, carries the given bundle unchanged
        // and is stamped with the current wall-clock time.
        eventLogger.F("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    public void onInserted(int position, int count) {
        // Counts of zero or less are skipped, so an empty change is never reported.
        if (count > 0) {
            ((ListChangeDispatcher) owner).callback.onItemRangeInserted(position, count);
        }
    }

    public void onRemoved(int position, int count) {
        if (count > 0) {
            ((ListChangeDispatcher) owner).callback.onItemRangeRemoved(position, count);
        }
    }

    @Override
    public Object provide() {
        // owner must be a ProviderModule whose contextProvider is a ContextHolder holding a
        // Context; a mismatch at any step throws ClassCastException.
        Context context = (Context) ((ContextHolder) ((ProviderModule) this.owner).contextProvider).context;
        return new UpdateListenerRegistry(new TaggedLogger("AppUpdateListenerRegistry"),
                new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), context);
    }
}
