/*
 * Kotlin supplier returning one object per call by kind: the result of x9_2.b(), a new q_2 built
 * on the context from b_2.a(null), or a new persistent transport k_2 wrapping the service
 * locator's k_2.a().
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.x9_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k_2;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int kind;

    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                return x9_2.b();
            case 1:
                Context context = com.moloco.sdk.internal.android_context.b_2.a(null);
                return new com.moloco.sdk.internal.services.q_2(context);
            case 2:
                return new k_2(com.moloco.sdk.service_locator.k_2.a());
            // Kinds 3 and above return null, so callers must accept a null result.
            default:
                return null;
        }
    }
}
