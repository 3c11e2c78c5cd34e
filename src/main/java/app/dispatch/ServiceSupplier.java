/*
 * Kotlin supplier giving one object per call by kind: the results of Je_2.i() or xi.a(), a fresh
 * IvParameterSpec built from a fixed Base64 string, or a new o_2 service built from a context and
 * a new recorder b_2.
 */
package app.dispatch;

import android.content.Context;
import android.util.Base64;

import com.inmobi.media.Je_2;
import com.inmobi.media.xi;

import kotlin.jvm.functions.Function0;

import javax.crypto.spec.IvParameterSpec;

public final class ServiceSupplier implements Function0 {
    public final int kind;

    public ServiceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Je_2.i();
            case 1:
                return xi.a();
            case 2: {
                // Flag 0 is Base64.DEFAULT, and the literal is decoded again on each call, so
                // every spec gets its own newly decoded byte array.
                byte[] iv = Base64.decode("UHJqdF9DaHJvbm9z", 0);
                return new IvParameterSpec(iv);
            }
            // Kinds 3 and above land here and create a new context-backed service and recorder on
            // every call.
            default: {
                Context next = com.moloco.sdk.internal.android_context.b_2.a(null);
                com.moloco.sdk.acm.recorder.b_2 next3 = new com.moloco.sdk.acm.recorder.b_2(null);
                return new com.moloco.sdk.internal.services.o_2(next, next3);
            }
        }

    }
}
