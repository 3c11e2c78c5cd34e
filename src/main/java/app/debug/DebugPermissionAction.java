/*
 * Wraps four callbacks around one target whose type depends on the caller. Debug-menu events
 * either open the permission settings screen with style 1 or insert test data, depending on kind.
 * The others are a session listener event, a sync-guard step that empties a cache store, and a
 * task continuation that forwards its outcome to a TaskCompletionSource.
 */
package app.debug;

import widget.EventListener;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import events.ListenerGroup;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugPermissionSettingsActivity;

import kotlin.reflect.KProperty;

import player.PlayerEvents;
import player.SessionInfo;

import scheduling.CacheController;

import sync.SyncGuard;

public final class DebugPermissionAction implements EventListener, Continuation, SyncGuard.Callback,
        ListenerGroup.Listener {
    /**
     * Only onEvent reads it: 0 opens the settings screen, and any other value inserts data.
     */
    public final int kind;
    public final Object target;

    public DebugPermissionAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onEvent() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                KProperty<Object>[] delegatedProperties = DebugActivity.$$delegatedProperties;
                DebugPermissionSettingsActivity.Companion companion = DebugPermissionSettingsActivity.companion;
                Activity activity = ((DebugActivity) obj).getActivity();
                companion.getClass();
                Intent intent = new Intent(activity, DebugPermissionSettingsActivity.class);
                // Style 1 sets this entry apart from the style 0 launch in DebugNetworkAction.
                intent.putExtra("style", 1);
                activity.startActivity(intent);
                break;
            default:
                DebugInsertDataActivity.Companion companion2 = DebugInsertDataActivity.Companion;
                ((DebugInsertDataActivity) obj).insertData(1, 300000);
                break;
        }
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerEvents.SessionListener) obj).onSessionInfoChanged((SessionInfo) this.target);
    }

    @Override
    public Object execute() {
        ((CacheController) this.target).store.clear();
        return null;
    }

    @Override
    public Object then(Task task) {
        // Forwards the task the same way as DebugNetworkAction.then: task.m() goes to d when
        // task.q() holds, otherwise a non-null task.l() goes to c.
        if (task.q()) {
            ((TaskCompletionSource) this.target).d(task.m());
            return null;
        }
        if (task.l() != null) {
            ((TaskCompletionSource) this.target).c(task.l());
        }
        return null;
    }
}
