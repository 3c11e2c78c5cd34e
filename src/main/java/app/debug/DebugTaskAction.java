/*
 * Serves as a debug-menu event, a player-event upload listener and a task continuation, with
 * target typed per use. onEvent shows a BottomDialog for kind 0 and runs testCacheData(2)
 * otherwise. invoke uploads the stored PlayerEvent to each sink it is called with. then counts
 * down a latch once the task finishes, whatever its outcome, so a thread waiting on it can resume.
 */
package app.debug;

import widget.EventListener;

import analytics.AnalyticsSink;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.dialog.BottomDialog;

import events.ListenerGroup;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;

import java.util.concurrent.CountDownLatch;

import kotlin.reflect.KProperty;

import player.PlayerEvent;

public final class DebugTaskAction implements EventListener, Continuation, ListenerGroup.Listener {
    public final int kind;
    public final Object target;

    public DebugTaskAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Sets kind to 4 and keeps only the PlayerEvent, which invoke later uploads. The event time is
     * not stored.
     */
    public DebugTaskAction(AnalyticsSink.EventTime eventTime, PlayerEvent playerEvent) {
        kind = 4;
        this.target = playerEvent;
    }

    @Override
    public void onEvent() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                KProperty<Object>[] delegatedProperties = DebugActivity.$$delegatedProperties;
                new BottomDialog(((DebugActivity) obj).getActivity(), 0).show();
                break;
            default:
                DebugInsertDataActivity.Companion companion = DebugInsertDataActivity.Companion;
                ((DebugInsertDataActivity) obj).testCacheData(2);
                break;
        }
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsSink) obj).upload((PlayerEvent) this.target);
    }

    @Override
    public Object then(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }
}
