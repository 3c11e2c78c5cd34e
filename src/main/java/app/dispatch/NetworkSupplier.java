/*
 * Supplier whose kind chooses the result. Kind 0 returns Vi.a(), kind 1 returns z5_2.D(), kind 2
 * returns Unit, kind 3 returns Moloco.d(), and kind 4 or any higher kind returns the result of
 * HttpClients.create.
 */
package app.dispatch;

import com.inmobi.media.Vi;
import com.inmobi.media.z5_2;
import com.moloco.sdk.publisher.Moloco;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import network.HttpClients;

public final class NetworkSupplier implements Function0 {
    public final int kind;

    public NetworkSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Vi.a();
            case 1:
                return z5_2.D();
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Moloco.d();
            default:
                // Each call invokes the functions returned by e_2.a() and e_2.b(), builds a new
                // a_2 from their values, and passes it to HttpClients.create.
                return HttpClients.create(new com.moloco.sdk.internal.http.a_2(
                        com.moloco.sdk.service_locator.e_2.a().invoke(), com.moloco.sdk.service_locator.e_2.b().invoke()));
        }
    }
}
