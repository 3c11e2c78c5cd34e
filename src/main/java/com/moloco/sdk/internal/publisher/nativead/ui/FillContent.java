/*
 * Wraps a content lambda as a two-argument composable body that invokes it with a fixed first
 * argument and flags of 6.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import Y.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FillContent implements Function2 {
    public final g0.a_2 content;

    public FillContent(g0.a_2 content) {
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        // Content is emitted unless the low two flag bits equal 2 and composer.n() returns true,
        // in which case composer.r() runs instead.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.n()) {
            composer.r();
        } else {
            this.content.invoke(androidx.compose.foundation.layout.d_2.b, composer, 6);
        }
        return Unit.INSTANCE;
    }
}
