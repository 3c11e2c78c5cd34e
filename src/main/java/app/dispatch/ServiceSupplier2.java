/*
 * Supplier that returns a value per kind code with no input. Codes 0, 1 and 3 return the results
 * of static calls, and code 2 returns Unit. Any other code builds a new persistent transport
 * object from the SDK's context accessor.
 */
package app.dispatch;

import kotlin.Unit;

import com.inmobi.media.Ba_2;
import com.inmobi.media.z5_2;
import com.moloco.sdk.publisher.Moloco;

import kotlin.jvm.functions.Function0;

public final class ServiceSupplier2 implements Function0 {
    public final int kind;

    public ServiceSupplier2(int i) {
        this.kind = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Ba_2.a();
            case 1:
                return z5_2.b();
            case 2:
                // Gives callers that need a function returning nothing a ready instance;
                // ServiceFactorySupplier uses it this way in its code 1.
                return Unit.INSTANCE;
            case 3:
                return Moloco.b();
            default:
                return new com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.p_2(com.moloco.sdk.internal.android_context.b_2.a(null));
        }
    }
}
