/*
 * Kotlin supplier selected by kind. Kind 0 returns Kl.g applied to a parser and a Kl, and any
 * other kind builds an animator that runs a float from 1 to 0.75 over 200 ms for a bottom function
 * view.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.content.Context;

import anim.ViewUpdateListener;

import com.inmobi.media.Kl;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView;
import gps.speedometer.gpsspeedometer.odometer.view.StopLabelListener;

import org.xmlpull.v1.XmlPullParser;

public final class ValueFactory implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ValueFactory(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Kl.g((XmlPullParser) first, (Kl) second);
            default:
                int length = MainBottomFunctionView.DEFAULT_STATE;
                // Each call makes a new animator that has not been started, so the caller must
                // start it. The stop listener gets the view, and the update listener gets the
                // Context from second along with the view, so first must be the view.
                ValueAnimator animator = ValueAnimator.ofFloat(1, 0.75f).setDuration(200);
                MainBottomFunctionView a = (MainBottomFunctionView) first;
                animator.addListener(new StopLabelListener(a));
                animator.addUpdateListener(new ViewUpdateListener((Context) second, a));
                return animator;
        }

    }
}
