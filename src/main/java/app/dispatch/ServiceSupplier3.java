/*
 * Supplier whose kind chooses the result. Kind 0 returns Rg.f(), kind 1 returns a new z_2 wrapping
 * the value of b_2.a(null), kind 2 returns a new DefaultComponent, and kind 3 or any higher kind
 * returns Boolean.TRUE.
 */
package app.dispatch;

import com.inmobi.media.Rg;
import com.moloco.sdk.internal.services.z_2;

import components.DefaultComponent;

import kotlin.jvm.functions.Function0;

public final class ServiceSupplier3 implements Function0 {
    public final int kind;

    public ServiceSupplier3(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Rg.f();
            case 1:
                // Kinds 1 and 2 build a fresh object on each invocation instead of reusing one.
                return new z_2(com.moloco.sdk.internal.android_context.b_2.a(null));
            case 2:
                return new DefaultComponent();
            default:
                return Boolean.TRUE;
        }
    }
}
