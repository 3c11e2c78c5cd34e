/*
 * Renders a native video ad by passing the view model's VastAdViewModel, the modifier and the
 * theme to VastComposables.vastAd. One AdClickHandler fills all three VastClickHandlers slots, so
 * every clickable region leads to the same handler. Before that call it builds an ad badge and a
 * content lambda that wraps the shared default content, each inside its own composer group. It
 * emits nothing new when the low two flag bits are 2 and composer.n() is true.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import Y.k_2;

import com.moloco.sdk.internal.publisher.nativead.AdClickHandler;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererTheme;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastClickHandlers;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposables;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastContentDefaults;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastContentWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NativeAdContent implements Function2 {
    public final RendererTheme theme;
    public final NativeVideoViewModel viewModel;

    public NativeAdContent(NativeVideoViewModel viewModel, AdClickHandler adClickHandler, androidx.compose.ui.e_2 modifier, RendererTheme theme) {
        this.viewModel = viewModel;
        this.onClick = adClickHandler;
        this.modifier = modifier;
        this.theme = theme;
    }

    public final AdClickHandler onClick;

    public final androidx.compose.ui.e_2 modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.n()) {
            composer.r();
        } else {
            VastAdViewModel adViewModel = this.viewModel.adViewModel;
            // The colour passed to vastAd is the constant q0.w_2.b.
            long color = q0.w_2.b;
            VastClickHandlers clickHandlers = new VastClickHandlers(this.onClick, this.onClick, this.onClick);
            // Each inline composable call is wrapped in its own group.
            composer.d(-1062465295);
            // The badge must be built before vastAd is called, because it is passed in as an
            // argument; its two icons are resource ids looked up through the composer.
            g0.a_2 adBadge = VastComposables.adBadge(0L, 0L, 0L, k0.b_2.a_2.a, null, q0.w_2.d, J0.b_2.a(2131166065, composer), J0.b_2.a(2131166066, composer), composer, 559);
            composer.D();
            g0.a_2 defaultContent = DefaultContentHolder.defaultContent;
            int contentFlags = VastContentDefaults.flags;
            composer.d(718660168);
            // g0.e_2.b gets a fixed key and the VastContentWrapper around the default content, and
            // its result becomes the content argument of vastAd.
            g0.a_2 content = g0.e_2.b(composer, 1901828083, new VastContentWrapper(defaultContent));
            composer.D();
            VastComposables.vastAd(adViewModel, this.modifier, color, adBadge, null, null, null, null, clickHandlers, null, null, content, this.theme, composer, 818110848, 1088);
        }
        return Unit.INSTANCE;
    }
}
