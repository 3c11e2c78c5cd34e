/*
 * Wraps a content lambda in a FillContent body and hands it, with a fixed key, to B_2.a after
 * three null leading arguments.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import V.B_2;

import Y.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldContent implements Function2 {
    public final g0.a_2 content;

    public ScaffoldContent(g0.a_2 content) {
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        // When the low two flag bits are 2 and composer.n() is true, composer.r() runs and no
        // content is produced.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.n()) {
            composer.r();
        } else {
            B_2.a(null, null, null, g0.e_2.b(composer, -964093233, new FillContent(this.content)), composer, 3072, 7);
        }
        return Unit.INSTANCE;
    }
}
