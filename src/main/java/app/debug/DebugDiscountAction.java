/*
 * Holds one target object and serves as several kinds of callback, each of which casts that target
 * to the type it needs. onSuccess forwards a task result to the target as SessionCallbacks.
 * onEvent branches on kind between two debug screens. invoke hands the target to the listener it
 * is given. Calling a callback whose expected type does not match the stored target throws
 * ClassCastException.
 */
package app.debug;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity;

import kotlin.reflect.KProperty;

import u6.c0_2;

public final class DebugDiscountAction implements widget.EventListener, OnSuccessListener, k7.n_2.a_2 {
    public final int kind;
    public final Object target;

    /**
     * Passes a task's success result to the target, which must be a SessionCallbacks for this
     * path.
     */
    @Override
    public void onSuccess(Object obj) {
        ((app.location2.SessionCallbacks) this.target).invoke(obj);
    }

    @Override
    public void onEvent() {
        Object obj = this.target;
        // Kind 0 expects a DebugActivity target and opens the discount IAP test screen. Any other
        // kind expects a DebugInsertDataActivity and inserts a default batch of 100.
        switch (this.kind) {
            case 0:
                KProperty<Object>[] bindingProperties = DebugActivity.bindingProperties;
                DebugActivity debugActivity = (DebugActivity) obj;
                debugActivity.startActivity(new Intent(debugActivity, (Class<?>) IapTestDiscount119Activity.class));
                return;
            default:
                DebugInsertDataActivity debugInsertDataActivity = (DebugInsertDataActivity) obj;
                DebugInsertDataActivity.insertDefaultBatch(debugInsertDataActivity, 100);
                return;
        }
    }

    /**
     * kind matters only to onEvent. The other callbacks ignore it and depend only on the target's
     * type.
     */
    public DebugDiscountAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The listener argument is called with the stored target, which must be a u6.m_2 here.
     */
    @Override
    public void invoke(Object obj) {
        ((c0_2.c_2) obj).I((u6.m_2) this.target);
    }
}
