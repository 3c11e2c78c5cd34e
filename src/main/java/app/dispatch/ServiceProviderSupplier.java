/*
 * Supplier whose kind chooses the result. Kind 0 returns q6_2.d(), and kind 1 returns field b of
 * the n_2 held in a locator value. Kind 2 returns a freshly built e_2 with its field a set, and
 * kind 3 or any higher kind returns Unit.
 */
package app.dispatch;

import com.inmobi.media.q6_2;
import com.moloco.sdk.internal.ilrd.n_2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ServiceProviderSupplier implements Function0 {
    public final int kind;

    public ServiceProviderSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return q6_2.d();
            case 1:
                return ((n_2) com.moloco.sdk.service_locator.b_2.e.getValue()).b;
            case 2:
                {
                    // Kind 2 returns a new e_2 on every call, with field a set to f_2.a right
                    // after construction, so callers never share an instance from this path.
                    com.moloco.sdk.internal.services.events.e_2 customUserEventState = new com.moloco.sdk.internal.services.events.e_2();
                    customUserEventState.a = com.moloco.sdk.internal.services.events.f_2.a;
                    return customUserEventState;
                }
            case 3:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
