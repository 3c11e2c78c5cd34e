/*
 * No-argument supplier whose kind chooses the result. Kind 0 returns p6_2.a(), kind 1 returns
 * z5_2.c(), kind 2 returns a new G_2, and kind 3 or any higher kind returns a new b_2.
 */
package app.dispatch;

import callbacks.ActionCallback;

import com.inmobi.media.p6_2;
import com.inmobi.media.z5_2;

import kotlin.jvm.functions.Function0;

import providers.ValueProvider;

public final class ComponentSupplier implements Function0 {
    public final int kind;

    public ComponentSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return p6_2.a();
            case 1:
                return z5_2.c();
            case 2:
                // Kind 2 builds a new instance on every call from helpers created with fixed kind
                // codes 5, 2 and 3. NetworkSupplier(2) returns Unit when invoked.
                return new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.G_2(
                        new ValueProvider(5), new NetworkSupplier(2), new ActionCallback(3));
            default:
                return new com.moloco.sdk.internal.b_2();
        }
    }
}
