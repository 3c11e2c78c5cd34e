/*
 * Function0 over seven actions chosen by kind. Kind 0 marks the map navigation guide as shown and
 * then runs the PreferenceKeys callback. Kinds 1 to 4 forward to a static helper or a held object.
 * Kind 5 builds a state flow from the renderer. Any other kind calls b() on a b0_2 and returns
 * Unit.
 */
package app.actions;

import app.ads.PreferenceKeys;

import app.settings2.GuideStore;

import kotlin.jvm.functions.Function0;

import com.inmobi.media.Ql;
import com.inmobi.media.ea_2;
import com.inmobi.media.lj;
import com.moloco.sdk.internal.publisher.b0_2;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class LambdaInvoker implements Function0 {
    public final Object target;
    public final int kind;

    public LambdaInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The guide flag is written before the callback runs, so it stays set even if the
                // callback throws.
                GuideStore.INSTANCE.setShowedMapNavigationGuide(true);
                ((PreferenceKeys) target).invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                final Ql ql = (Ql) target;
                return Ql.e(ql);
            }
            case 2: {
                final ea_2 ea = (ea_2) target;

                return ea_2.a(ea);
            }
            case 3: {
                final lj ljTarget = (lj) target;
                return lj.g(ljTarget);
            }
            case 4: {
                final com.moloco.sdk.internal.e_2 holder = (com.moloco.sdk.internal.e_2) target;
                return holder.a.H();
            }
            case 5: {
                final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2 renderer = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2) target;

                final StateFlow loaded = renderer.isLoaded();
                final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.d_2 transform = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.d_2(3, null);
                // combine merges isLoaded with renderer.e through a d_2 transform. stateIn then
                // runs on scope renderer.a with Eagerly, so collection starts at once, and the
                // resulting StateFlow reads false until the combined flow first emits.
                final Flow combined = FlowKt.combine(loaded, renderer.e, transform);
                final SharingStarted strategy = SharingStarted.Companion.getEagerly();
                return FlowKt.stateIn(combined, renderer.a, strategy, Boolean.FALSE);
            }
            default: {
                ((b0_2) target).b();
                return Unit.INSTANCE;
            }
        }
    }
}
