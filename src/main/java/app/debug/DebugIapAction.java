/*
 * Wraps one target object whose type decides which callback is valid. onEvent either starts the
 * splash IAP test screen with a "from" extra of 0 or inserts test data, depending on kind. h
 * evaluates a two-branch curve from the target's parameters. a stops the ad's player when present
 * and then hands the ad's view context on. onActivityResult reports the current notification
 * permission back to a fragment. invoke passes an outer instance's field to a listener.
 */
package app.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.move.NotificationPermissionFragment;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119SplashIapActivity;

import java.util.Objects;


import u6.c0_2;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.NotificationManagerCompat;

public final class DebugIapAction implements widget.EventListener, ActivityResultCallback<ActivityResult>, com.my.target.r_2.a_2, r0.h_2, mediautil.ListenerSet.Event {
    public final int kind;
    public final Object target;

    @Override
    public final void onEvent() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                DebugActivity debugActivity = (DebugActivity) target;
                // The screen always receives "from" = 0 when it is opened from this entry.
                Intent intentPutExtra = new Intent(debugActivity, (Class<?>) Test119SplashIapActivity.class).putExtra("from", 0);
                debugActivity.startActivity(intentPutExtra);
                return;
            default:
                DebugInsertDataActivity debugInsertDataActivity = (DebugInsertDataActivity) target;
                DebugInsertDataActivity.Companion companion = DebugInsertDataActivity.Companion;
                debugInsertDataActivity.insertData(1, 100000);
                return;
        }
    }

    @Override
    public double h(double d) {
        r0.o_2 params = (r0.o_2) this.target;
        // Inputs at or above e use the power branch and inputs below e use the linear branch. For
        // example, with a=2, b=1, c=0, d=0.5 and e=1, h(2) = (1·2+0)^2 = 4 and h(0.5) = 0.5·0.5 =
        // 0.25.
        if (d >= params.e) {
            double value = Math.pow((params.b * d) + params.c, params.a);
            Objects.requireNonNull(params);
            return value;
        }
        Objects.requireNonNull(params);
        return params.d * d;
    }

    @Override
    public void a(Context context) {
        com.my.target.E_2 ad = (com.my.target.E_2) this.target;
        com.my.target.w_2 player = ad.j;
        // The player is optional, so it is stopped only when one is attached. The remaining steps
        // run either way.
        if (player != null) {
            player.c();
        }
        ad.i();
        View view = ad.d;
        // A null view throws here before its context is needed for the final call.
        Objects.requireNonNull(view);
        ad.c.c(ad.a, view.getContext());
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        NotificationPermissionFragment fragment = (NotificationPermissionFragment) this.target;
        Context context = fragment.requireContext();
        // The activity result itself is ignored, and the permission state is read again from the
        // system. A user who enabled notifications in settings by some other route is therefore
        // still reported as enabled.
        fragment.finishWithResult(NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    /**
     * kind selects the onEvent branch: 0 for the splash IAP screen and anything else for data
     * insertion.
     */
    public DebugIapAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(Object obj) {
        ((c0_2.c_2) obj).B(((u6.C_2.b_2) this.target).this$0.P);
    }
}
