/*
 * Holds two untyped values and serves three unrelated callback interfaces, each reading the pair
 * as different types. A purchases result is forwarded with the pair to a static mh handler. A
 * listener-group event becomes an onLoadData call. A guarded block records a route in a fragment's
 * store. The interface an instance is used through decides how first and second must be typed, and
 * a mismatch only shows as a ClassCastException when the callback fires.
 */
package app.dispatch;

import analytics.PlaybackListener;

import billing.PurchasesListener;

import com.inmobi.media.mh;

import common.ListenerGroup;

import kotlin.jvm.functions.Function1;

import guard.SyncGuard;

import java.util.List;

import loading.LoadInfo;

import scheduling.RouteFragment;

import transport.TransportRoute;

public final class BillingCallback implements PurchasesListener, SyncGuard.GuardedBlock, ListenerGroup.Listener {
    public final Object first;
    public final Object second;

    public BillingCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // billing.PurchasesListener
    public final void onResult(com.android.billingclient.api.a_2 result, List list) {
        mh.b((mh) this.first, (Function1) this.second, result, list);
    }

    /**
     * The argument is the group member being notified, so first must be the EventInfo and second
     * the LoadInfo.
     */
    @Override // common.ListenerGroup.Listener
    public final void invoke(Object obj) {
        ((PlaybackListener) obj).onLoadData((PlaybackListener.EventInfo) this.first, (LoadInfo) this.second);
    }

    @Override // guard.SyncGuard.GuardedBlock
    public final Object run() {
        // Whatever the store's record call returns becomes the guarded block's result.
        return ((RouteFragment) this.first).store.record((TransportRoute) this.second);
    }
}
