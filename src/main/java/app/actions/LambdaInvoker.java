package app.actions;

import app.tasks.PendingTask;

import app.settings2.GuideStore;

import kotlin.jvm.functions.Function0;

import com.inmobi.media.Ql;
import com.inmobi.media.ea_2;
import com.inmobi.media.lj;
import com.moloco.sdk.internal.publisher.b0_2;

import kotlin.Unit;

import app.flow.CombinedSource;
import app.flow.SharingMode;
import app.flow.SharingStrategy;
import app.flow.Sources;
import app.flow.StateSource;

/**
 * Runs the action chosen by kind; the target must have the type that the matching case casts to,
 * or invoke() throws ClassCastException.
 */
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
                // The flag is stored before the pending task runs, so it is set even if the task
                // throws.
                GuideStore.showedMapNavigation.setValue(GuideStore.INSTANCE, GuideStore.properties[3], Boolean.TRUE);
                ((PendingTask) target).invoke();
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

                final StateSource loaded = renderer.isLoaded();
                final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.d_2 transform = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.d_2(3, null);
                final CombinedSource combined = new CombinedSource(loaded, renderer.e, transform);
                final SharingStrategy strategy = SharingMode.Defaults.DEFAULT;
                return Sources.toState(combined, renderer.a, strategy, Boolean.FALSE);
            }
            // Kinds 6 and above all land here.
            default: {
                ((b0_2) target).b();
                return Unit.INSTANCE;
            }
        }
    }
}
