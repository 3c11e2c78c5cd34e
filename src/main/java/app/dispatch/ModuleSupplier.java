/*
 * Kotlin supplier that produces one object per call, chosen by the kind fixed at construction: the
 * results of Je_2.h() or R9_2.b(), a new i_2 wrapping k_2.b(), or a new n_2 built from the context
 * that b_2.a(null) returns.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.Je_2;
import com.inmobi.media.R9_2;
import com.moloco.sdk.internal.ilrd.n_2;
import com.moloco.sdk.service_locator.k_2;

import kotlin.jvm.functions.Function0;

public final class ModuleSupplier implements Function0 {
    public final int kind;

    public ModuleSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Je_2.h();
            case 1:
                return R9_2.b();
            case 2:
                return new com.moloco.sdk.internal.i_2(k_2.b());
            // Kinds 3 and above all reach this branch, and a new n_2 is made on every call with
            // nothing cached here.
            default:
                Context next = com.moloco.sdk.internal.android_context.b_2.a(null);
                return new n_2(next);
        }
    }
}
