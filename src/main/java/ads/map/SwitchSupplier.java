/*
 * Defers one of several actions behind Kotlin's Function0, chosen by the kind code given with its
 * source object. Kind 0 builds a LocationOverlay on the MapHelper's application context, and kinds
 * 1 and 2 return a static call on the source's own type. Other kinds pass the tracker's pending
 * URL list to reporter.a. A source of the wrong type for its kind makes invoke throw
 * ClassCastException.
 */
package ads.map;

import overlays.LocationOverlay;
import app.map.MapHelper;
import kotlin.Unit;

import com.inmobi.media.l1_2;
import com.inmobi.media.we_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.C0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.b_2;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class SwitchSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public SwitchSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new LocationOverlay(((MapHelper) this.source).mapView.getContext().getApplicationContext());
            case 1:
                return l1_2.a((l1_2) this.source);
            case 2:
                return we_2.e((we_2) this.source);
            default:
                h_2 renderer = (h_2) this.source;
                b_2 tracker = renderer.q;
                Integer position = renderer.z;
                List<String> urls = tracker.b;
                if (urls != null) {
                    C0_2 reporter = (C0_2) tracker.c;
                    reporter.a(urls, null, position, renderer.i);
                    // Clearing the list means a second invoke skips the call and only returns
                    // Unit.
                    tracker.b = null;
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
