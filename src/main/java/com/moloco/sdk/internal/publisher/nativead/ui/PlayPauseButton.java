/*
 * Draws an icon button that takes one of two resource ids as its icon, chosen by the boolean
 * argument, and whose click runs the stored callback.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import Y.k_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.IconButtons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import q0.w_2;

public final class PlayPauseButton implements Function3 {
    public final Function0<Unit> onClick;

    public PlayPauseButton(Function0<Unit> onClick) {
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int intValue = ((Number) obj3).intValue();
        k_2 composer = (k_2) obj2;
        // When neither bit of 6 is set, composer.c decides whether bit 4 or bit 2 is added; for
        // example, flags 16 with c returning false become 18, and 18 & 19 equals 18.
        if ((intValue & 6) == 0) {
            intValue |= composer.c(booleanValue) ? 4 : 2;
        }
        // Skip when nothing changed and the composer allows skipping.
        if ((intValue & 19) == 18 && composer.n()) {
            composer.r();
        } else {
            IconButtons.iconButton(J0.b_2.a(booleanValue ? 2131166063 : 2131166064, composer), this.onClick, null, false, "play/pause", w_2.d, 0L, 0L, null, 0L, composer, 221184, 972);
        }
        return Unit.INSTANCE;
    }
}
