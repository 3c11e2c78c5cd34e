/*
 * Supplies a value chosen by the variant fixed at construction, building it anew on each call.
 * Variant 0 gives an empty ArrayList, 1 a fresh array of seven feedback reasons, 2 whatever a
 * static call returns, and 3 a new object built from a lifecycle value and a service-locator
 * value. Variant 4 runs the callback held in StaticAdActivity's static field when one is set; it
 * and every other variant then return Unit.
 */
package app.net.http;

import com.inmobi.media.Je_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity;

import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity;

import app.actions.ActionInvoker2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ServiceFactory implements Function0 {
    public final int variant;

    public ServiceFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new ArrayList();
            case 1:
                FeedbackActivity.Companion companion = FeedbackActivity.Companion;
                return new String[]{"GPS signal is weak", "Inaccurate speed", "Speed is always 0", "Speedometer lag", "Ads issues", "Suggestions", "Others"};
            case 2:
                return Je_2.f();
            case 3:
                return new com.moloco.sdk.internal.services.v_2(androidx.lifecycle.O_2.i.f, (com.moloco.sdk.internal.services.l_2) com.moloco.sdk.service_locator.b_2.b.getValue());
            case 4:
                ActionInvoker2 actionInvoker2 = StaticAdActivity.f;
                if (actionInvoker2 != null) {
                    actionInvoker2.invoke();
                }
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
