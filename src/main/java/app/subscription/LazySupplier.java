/*
 * Function0 that dispatches on kind to produce a value from target; the target must be of the type
 * its kind casts to, or invoke throws ClassCastException.
 */
package app.subscription;

import com.inmobi.media.U_2;
import com.inmobi.media.hd_2;
import com.moloco.sdk.internal.publisher.a0_2;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.R;

public final class LazySupplier implements Function0 {

    public final Object target;

    public final int kind;

    public LazySupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Returns the guide bubble's top margin in pixels, as a boxed Float.
                return ((GuideHelper) this.target).context.getResources().getDimension(R.dimen.guide_bubble_margin_top);
            case 1:
                return U_2.b((U_2) this.target);
            case 2:
                return hd_2.a((hd_2) this.target);
            default:
                // Returns null when the object reached through h.a is absent, and otherwise its
                // getCreativeType() result.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.o_2 creative = ((a0_2) this.target).h.a;
                if (creative != null) {
                    return creative.getCreativeType();
                }
                return null;
        }
    }
}
