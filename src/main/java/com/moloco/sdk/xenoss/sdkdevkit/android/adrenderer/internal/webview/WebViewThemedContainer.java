/*
 * Composable wrapper that draws the ad container inside the app theme. It carries the same eleven
 * arguments as WebViewAdContainer. On each composition that is not skipped, it builds a new
 * WebViewAdContainer from them, wraps it in a composable lambda and passes that as the content of
 * ThemeKt.Theme, with false as the theme's first argument. Nothing is remembered here; all
 * remembering happens inside the wrapped container.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.Unit;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.LocationDatabaseHelper;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.ThemeKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import internal.ComposableLambdaKt;
import runtime.Composer;
import unit.Dp;

/**
 * The fields are final and set in the constructor; invoke copies them into locals before building
 * the inner container.
 */
public final class WebViewThemedContainer implements Function2 {
    public final WebView webView;
    public final int viewId;
    public final Function1 onEvent;
    public final long timeoutMillis;
    public final boolean enabled;
    public final Function2 content;
    public final Function0 onError;
    public final LocationDatabaseHelper adConfig;
    public final MutableStateFlow<Boolean> visibleState;
    public final Dp style;
    public final Function0 onLoaded;

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        final int changedFlags = ((Number) changedArg).intValue();
        // Same skip rule as the inner container: low flag bits equal to 2 plus an active skip keep
        // the earlier output.
        if ((changedFlags & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final Function2 content = this.content;
            final Function0 onLoaded = this.onLoaded;
            final Dp style = this.style;
            final boolean enabled = this.enabled;
            final WebView webView = this.webView;
            final MutableStateFlow<Boolean> visibleState = this.visibleState;
            final int viewId = this.viewId;
            final Function1 onEvent = this.onEvent;
            final Function0 onError = this.onError;
            final long timeoutMillis = this.timeoutMillis;
            final LocationDatabaseHelper adConfig = this.adConfig;
            // A fresh WebViewAdContainer is built on every run, and the fixed key lets the
            // composer keep the lambda at this position. The arguments follow the
            // WebViewAdContainer constructor order, not the field order.
            ThemeKt.Theme(false, ComposableLambdaKt.composableLambda(composer, -101529568, new WebViewAdContainer(webView, visibleState, viewId, onEvent, onLoaded, onError, timeoutMillis, content, adConfig, style, enabled)), composer, 48);
        }
        return Unit.INSTANCE;
    }

    /**
     * The parameter order matches WebViewAdContainer's constructor, which invoke relies on when
     * forwarding the values.
     */
    public WebViewThemedContainer(
            final WebView webView,
            final MutableStateFlow<Boolean> visibleState,
            final int viewId,
            final Function1 onEvent,
            final Function0 onLoaded,
            final Function0 onError,
            final long timeoutMillis,
            final Function2 content,
            final LocationDatabaseHelper adConfig,
            final Dp style,
            final boolean enabled) {
        this.webView = webView;
        this.visibleState = visibleState;
        this.viewId = viewId;
        this.onEvent = onEvent;
        this.onLoaded = onLoaded;
        this.onError = onError;
        this.timeoutMillis = timeoutMillis;
        this.content = content;
        this.adConfig = adConfig;
        this.style = style;
        this.enabled = enabled;
    }
}
