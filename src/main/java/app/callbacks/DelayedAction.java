/*
 * Runs one of four deferred actions chosen by kind when invoked as a Kotlin Function0, and returns
 * that action's result. Kind 0 returns the LocationRequestManager that its companion's get yields
 * for the stored fragment. Any kind other than 0, 1 or 2 clears three fields of the target and
 * returns Unit.
 */
package app.callbacks;

import kotlin.Unit;

import com.inmobi.media.bn;
import com.inmobi.media.lj;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d_2;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.ConcurrentHashMap;

import location.request.LocationRequestManager;

public final class DelayedAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final Object target;

    public DelayedAction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SearchHistoryFragment.Companion companion = SearchHistoryFragment.Companion;
                ConcurrentHashMap<androidx.fragment.app.t_2, LocationRequestManager> instances = LocationRequestManager.instances;
                return LocationRequestManager.Companion.get((SearchHistoryFragment) this.target);
            case 1:
                return bn.a((bn) this.target);
            case 2:
                return lj.l((lj) this.target);
            default:
                d_2 streamState = (d_2) this.target;
                // getClass() throws NullPointerException on a null target before any field is
                // cleared.
                streamState.getClass();
                streamState.c = null;
                streamState.d = null;
                streamState.e = null;
                return Unit.INSTANCE;
        }
    }
}
