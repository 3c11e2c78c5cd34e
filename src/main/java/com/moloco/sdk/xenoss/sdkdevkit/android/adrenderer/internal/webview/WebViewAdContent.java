/*
 * Composable content lambda that chooses what to draw for an ad render state. Idle, Hidden and
 * null states draw nothing, StaticContent goes to FCMUtil.render filling the maximum size, and
 * WebContent embeds the WebView through AndroidView with a remembered BannerWebViewFactory. Any
 * other Content subtype throws NoWhenBranchMatchedException. Each branch opens its own replaceable
 * group, so remembered slots of one branch are not reused by another when the state switches.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import android.webkit.WebView;

import androidx.compose.foundation.layout.LayoutDefaults;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdRenderState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.FCMUtil;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import runtime.Composer;
import viewinterop.AndroidView_androidKt;

/**
 * Captures the WebView, renderer, model and callbacks the factory needs; they are fixed after
 * construction.
 */
public final class WebViewAdContent implements Function3 {
    public final int viewId;
    public final AdWebViewRenderer renderer;
    public final WebView webView;
    public final MutableStateFlow<Boolean> visibleState;
    public final Function0 onLoaded;
    public final Function0 onError;
    public final Function1 onEvent;
    public final AdModel adModel;

    public WebViewAdContent(
            final int viewId,
            final WebView webView,
            final AdWebViewRenderer adWebViewRenderer,
            final AdModel adModel,
            final Function0 onLoaded,
            final Function0 onError,
            final Function1 onEvent,
            final MutableStateFlow<Boolean> visibleState) {
        this.renderer = adWebViewRenderer;
        this.webView = webView;
        this.viewId = viewId;
        this.visibleState = visibleState;
        this.onEvent = onEvent;
        this.onLoaded = onLoaded;
        this.onError = onError;
        this.adModel = adModel;
    }

    @Override
    public final Object invoke(final Object stateArg, final Object composerArg, final Object changedArg) {
        final AdRenderState.Content state = (AdRenderState.Content) stateArg;
        final Composer composer = (Composer) composerArg;
        final int intValue = ((Number) changedArg).intValue();
        // If bits 0x6 are clear, the composer is asked whether state changed and bit 4 (changed)
        // or 2 (same) is added; the body is skipped only when the result masked with 0x13 equals
        // 0x12 and skipping is allowed. For example, flags 0x10 with an unchanged state give 0x12
        // and skip, while flags 0 give 0x2 and the body runs.
        if (((((intValue & 0x6) == 0x0) ? (intValue | (composer.changed(state) ? 4 : 2)) : intValue) & 0x13) == 0x12 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (state instanceof AdRenderState.Content.Idle) {
            // Idle and Hidden still open and close a group, so they keep their own slot positions
            // while drawing nothing.
            composer.startReplaceableGroup(1827067735);
            composer.endReplaceableGroup();
        } else if (state instanceof AdRenderState.Content.Hidden) {
            composer.startReplaceableGroup(1827130231);
            composer.endReplaceableGroup();
        } else if (state instanceof AdRenderState.Content.StaticContent) {
            composer.startReplaceableGroup(-1880720211);
            FCMUtil.render(((AdRenderState.Content.StaticContent) state).value, null, null, LayoutDefaults.fillMaxSize, composer, 3504);
            composer.endReplaceableGroup();
        } else if (state instanceof AdRenderState.Content.WebContent) {
            composer.startReplaceableGroup(-1880710707);
            composer.startReplaceableGroup(-1880709272);
            // The remembered factory is rebuilt when any captured value changes.
            final boolean changed = composer.changed(this.renderer) | composer.changedInstance(this.webView) | composer.changed(this.viewId)
                    | composer.changedInstance(this.visibleState) | composer.changed(this.onEvent) | composer.changed(this.onLoaded)
                    | composer.changed(this.onError) | composer.changedInstance(this.adModel);
            Object factoryValue = composer.rememberedValue();
            if (changed || factoryValue == Composer.Companion.Empty) {
                // The factory receives every captured value, matching the set checked above, so
                // none of them can go stale inside it.
                factoryValue = new BannerWebViewFactory(this.viewId, this.webView, this.renderer, this.adModel, this.onLoaded, this.onError, this.onEvent, this.visibleState);
                composer.updateRememberedValue(factoryValue);
            }
            final Function1 factory = (Function1) factoryValue;
            composer.endReplaceableGroup();
            // Only the factory is supplied; the two null arguments are passed as they stand.
            AndroidView_androidKt.AndroidView(factory, null, null, composer, 0, 6);
            composer.endReplaceableGroup();
        } else if (state != null) {
            composer.startReplaceableGroup(-1880725732);
            composer.endReplaceableGroup();
            // A Content subtype not matched above throws here, so each new subtype needs its own
            // branch.
            throw new NoWhenBranchMatchedException();
        } else {
            // A null state is accepted and draws nothing.
            composer.startReplaceableGroup(1828380771);
            composer.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }
}
