/*
 * Function0 over nine kinds, each casting target to the type its kind expects and returning one
 * value. The value is a dimension or boolean read from resources, the result of a static helper on
 * the cast object, or, for any kind above 7, a new WindowModeHelper.
 */
package app.actions;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import com.inmobi.media.Gc_2;
import com.inmobi.media.Ql;
import com.inmobi.media.ea_2;
import com.inmobi.media.lj;
import com.inmobi.media.y2_2;

import gps.speedometer.gpsspeedometer.odometer.windowmode.service.WindowModeService;

import windowmode.WindowModeHelper;

public final class ServiceFactory
        implements Function0 {
    public final Object target;
    public final int kind;

    public ServiceFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object value = target;
        switch (kind) {
            case 0: {
                // getDimension returns pixels scaled for the display density, boxed here as a
                // Float.
                return ((Context) value).getResources().getDimension(2131231254);
            }
            case 1: {
                final Gc_2 gc = (Gc_2) value;
                return Gc_2.b(gc);
            }
            case 2: {
                final Ql q = (Ql) value;
                return Ql.c(q);
            }
            case 3: {
                final ea_2 a = (ea_2) value;
                return ea_2.a(a, "IncompleteLogFinalizer");
            }
            case 4: {
                final lj a1 = (lj) value;
                return lj.h(a1);
            }
            case 5: {
                final y2_2 z2 = (y2_2) value;
                return y2_2.a(z2);
            }
            case 6: {
                final com.moloco.sdk.internal.services.w_2 service = (com.moloco.sdk.internal.services.w_2) value;
                final Context serviceContext = service.a;
                // Reads the boolean resource through the Context held in the service's field a.
                return serviceContext.getResources().getBoolean(2131034118);
            }
            case 7: {
                final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2 renderer = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2) value;

                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2.g(renderer);
            }
            default: {
                // Any kind other than 0 to 7 expects a WindowModeService, and each call returns a
                // new helper.
                final WindowModeService service = (WindowModeService) value;

                return new WindowModeHelper(service);
            }
        }
    }
}
