/*
 * Zero-argument function whose behaviour is picked by the index given at construction; target is
 * cast for each branch. Index 0 builds a PermissionChecker for a HistoryDetailsActivity. Index 1
 * runs the splash completion action with index 1 at once and returns Unit. Indexes 2 and 3
 * delegate to external helpers. Any other index reads a nested field of an e_2.
 */
package app.ui.handlers;

import app.ratehelper.PermissionChecker;

import com.inmobi.media.Xn;
import com.inmobi.media.we_2;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity;

import kotlin.Unit;

public final class SwitchedActivityFunction implements Function0 {
    public final int index;
    public final Object target;

    public SwitchedActivityFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (index) {
            case 0:
                {
                    int flags = HistoryDetailsActivity.stableFlags;
                    return new PermissionChecker((HistoryDetailsActivity) target);
                }
            case 1:
                {
                    SplashActivity.Companion companion = SplashActivity.Companion;
                    SplashActivity splashActivity = (SplashActivity) target;
                    // Runs synchronously on the calling thread; the action object is not kept
                    // after the call.
                    new SplashCompleteAction(splashActivity, 1).invoke();
                    return Unit.INSTANCE;
                }
            case 2:
                return Xn.b((Xn) target);
            case 3:
                return we_2.a((we_2) target);
            default:
                return ((com.moloco.sdk.internal.ortb.model.e_2) target).d.d;
        }
    }
}
