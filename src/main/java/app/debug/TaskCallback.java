/*
 * Serves as four callbacks over one target object, each casting it to the type it needs. A camera
 * move of any kind refreshes the map controller's rerecord visibility. onEvent shows a 2-second
 * toast on a DebugActivity. onSuccess forwards a task result to a Function1. invoke either passes
 * the target's O field to a listener (kind 3) or only touches the listener.
 */
package app.debug;

import app.history.HistoryListActivityOwner;
import app.map.tracking.MapController;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnSuccessListener;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

import toast.CuteToast;

import u6.c0_2;

public final class TaskCallback implements widget.EventListener, GoogleMap.OnCameraMoveStartedListener, OnSuccessListener, mediautil.ListenerSet.Event {
    public final int kind;
    public final Object target;

    @Override
    public void onCameraMoveStarted(int i) {
        ((MapController) this.target).updateRerecordVisibility();
    }

    @Override
    public void onEvent() {
        DebugActivity debugActivity = (DebugActivity) this.target;
        // The toast's owner is built with argument 1 each time the event fires.
        HistoryListActivityOwner owner = new HistoryListActivityOwner(1);
        // The toast is shown for 2000 ms.
        CuteToast.Companion.make(debugActivity, owner).show(2000L);
    }

    @Override
    public void onSuccess(Object o) {
        ((Function1) this.target).invoke(o);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            // Kind 3 needs a u6.C_2 target. Every other kind, including the 4 set by the list
            // constructor, only calls getClass on the listener.
            case 3:
                ((c0_2.c_2) obj).F(((u6.C_2) this.target).O);
                return;
            default:
                ((analytics.AnalyticsListener) obj).getClass();
                return;
        }
    }

    /**
     * The EventTime argument is not stored. Only the list is kept as target, and kind is fixed at
     * 4.
     */
    public TaskCallback(analytics.AnalyticsListener.EventTime adsTrackHelperImpl, List list) {
        this.kind = 4;
        this.target = list;
    }

    public TaskCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
