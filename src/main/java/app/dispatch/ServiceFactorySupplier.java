/*
 * Supplier that creates or fetches a service by kind code, taking no input. Code 0 returns
 * z5_2.C(), and every other code builds a new SDK object, so each invoke on those codes returns a
 * fresh instance.
 */
package app.dispatch;

import com.inmobi.media.z5_2;
import com.moloco.sdk.service_locator.k_2;

import kotlin.jvm.functions.Function0;

public final class ServiceFactorySupplier implements Function0 {
    public final int kind;

    public ServiceFactorySupplier(int i) {
        this.kind = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return z5_2.C();
            case 1:
                // Wraps a ServiceSupplier2 of code 2, whose invoke only returns Unit, together
                // with the value 6.
                return new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.G_2(new ServiceSupplier2(2), 6);
            case 2:
                // Builds the wrapper around whatever k_2.b returns at the time of this call.
                return new com.moloco.sdk.internal.B_2(k_2.b());
            default:
                return new com.moloco.sdk.internal.services.t_2(com.moloco.sdk.internal.android_context.b_2.a(null));
        }
    }
}
