/*
 * Two-way action chosen by the index. Index 0 runs the final splash progress step. Any other index
 * passes the view and an xn to yn.a. The fields are typed loosely so one class serves both
 * branches, and each branch casts them to what it needs.
 */
package app.ui.handlers;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.inmobi.media.xn;
import com.inmobi.media.yn;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity;

import kotlin.Unit;

public final class SplashStepAction implements Function0 {
    public final int index;
    public final KeyEvent.Callback callback;
    public final Object target;

    public SplashStepAction(KeyEvent.Callback callback, Object target, int index) {
        this.index = index;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        KeyEvent.Callback callback = this.callback;
        switch (index) {
            case 0:
                {
                    SplashActivity.Companion companion = SplashActivity.Companion;
                    ProgressBar progressBar = (ProgressBar) target;
                    SplashActivity splashActivity = (SplashActivity) callback;
                    // Starts at 90, where the 60-to-90 step of SplashProgressAction ends, and
                    // finishes at 100. A SplashCompleteAction with index 0 is passed as the
                    // callback.
                    splashActivity.animateProgress(progressBar, splashActivity.getProgressDuration(), 90, 100, new SplashCompleteAction(splashActivity, 0));
                    return Unit.INSTANCE;
                }
            default:
                return yn.a((View) callback, (xn) target);
        }
    }
}
