/*
 * Composable body that draws a WebView ad together with its event and visibility state. On each
 * composition that is not skipped, it remembers one WebViewObserverImpl and the event Flow that
 * observer returns for the current WebView. It also remembers a snapshot MutableState seeded from
 * visibleState, and a LaunchedEffect runs a VisibleStateCollector given that state and the flow.
 * It then calls content for the inner slot lambda and hands everything to
 * AdWebViewContainerKt.RenderWebViewContent. The remember groups must run in the same order every
 * time, because the composer matches remembered slots by position.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.Lazy;
import kotlin.Unit;

import runtime.Composer;
import runtime.EffectsKt;
import runtime.MutableState;
import runtime.SnapshotStateKt;
import runtime.StructuralEqualityPolicy;

import android.webkit.WebView;

import com.moloco.sdk.service_locator.ServiceLocatorJ;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.LocationDatabaseHelper;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewObserver;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewObserverImpl;

import flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;
import unit.Dp;

/**
 * Holds every argument captured for one composition; the fields are set once in the constructor
 * and only read by invoke.
 */
public final class WebViewAdContainer implements Function2 {
    public final MutableStateFlow<Boolean> visibleState;
    public final int viewId;
    public final Function0 onLoaded;
    public final Function0 onError;
    public final long timeoutMillis;
    public final Function2 content;
    public final LocationDatabaseHelper adConfig;
    public final Dp style;
    public final boolean enabled;
    public final WebView webView;
    public final Function1 onEvent;

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        final int changedFlags = ((Number) changedArg).intValue();
        // When the low two flag bits equal 2 and the composer allows skipping, the whole body is
        // skipped and the earlier output is kept.
        if ((changedFlags & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceableGroup(1335699884);
            // The observer is created on first composition and reused afterwards; Empty marks a
            // slot that was never written.
            Object observerValue = composer.rememberedValue();
            final Object empty = Composer.Companion.Empty;
            if (observerValue == empty) {
                final Lazy networkServiceLazy = ServiceLocatorJ.networkServiceLazy;
                observerValue = new WebViewObserverImpl();
                composer.updateRememberedValue(observerValue);
            }
            final WebViewObserver observer = (WebViewObserver) observerValue;
            composer.endReplaceableGroup();
            composer.startReplaceableGroup(1335704710);
            final WebView webView = this.webView;
            // The event flow is rebuilt only on first composition or when the WebView differs from
            // the remembered one, so a new WebView gets its own observation.
            final boolean webViewChanged = composer.changed(webView);
            Object eventsValue = composer.rememberedValue();
            if (webViewChanged || eventsValue == empty) {
                eventsValue = observer.observe(webView);
                composer.updateRememberedValue(eventsValue);
            }
            final Flow events = (Flow) eventsValue;
            composer.endReplaceableGroup();
            composer.startReplaceableGroup(1335709359);
            Object stateValue = composer.rememberedValue();
            final MutableStateFlow<Boolean> visibleState = this.visibleState;
            if (stateValue == empty) {
                // The flow's current value is read only on first composition; later updates must
                // reach isVisible through the effect below, which receives both the state and the
                // flow.
                stateValue = SnapshotStateKt.mutableStateOf(visibleState.getValue(), StructuralEqualityPolicy.INSTANCE);
                composer.updateRememberedValue(stateValue);
            }
            final MutableState isVisible = (MutableState) stateValue;
            composer.endReplaceableGroup();
            final Unit unit = Unit.INSTANCE;
            composer.startReplaceableGroup(1335713196);
            // changedInstance compares by identity, so passing a different MutableStateFlow object
            // builds a new collector.
            final boolean visibleStateChanged = composer.changedInstance(visibleState);
            Object effectValue = composer.rememberedValue();
            if (visibleStateChanged || effectValue == empty) {
                effectValue = new VisibleStateCollector(isVisible, visibleState, null);
                composer.updateRememberedValue(effectValue);
            }
            final Function2 effect = (Function2) effectValue;
            composer.endReplaceableGroup();
            // Keyed on Unit, the effect launches when this call enters composition and is not
            // relaunched just because the effect lambda was rebuilt.
            EffectsKt.LaunchedEffect(composer, effect, unit);
            final Integer changed = 0;
            // content is invoked as a composable with flags 0 and must return a Function11, which
            // becomes the inner content slot; any other return type fails the cast.
            final Function11 contentLambda = (Function11) this.content.invoke(composer, changed);
            final Dp style = this.style;
            final Function0 onLoaded = this.onLoaded;
            final boolean enabled = this.enabled;
            // The snapshot state isVisible is passed instead of the raw flow, and style is
            // unwrapped to its numeric value.
            AdWebViewContainerKt.RenderWebViewContent(this.webView, this.viewId, isVisible, this.onEvent, onLoaded, this.onError, null, this.timeoutMillis, contentLambda, this.adConfig, style.value, enabled, events, composer, 384);
        }
        return Unit.INSTANCE;
    }

    /**
     * Stores the arguments as given, without null checks; invoke reads visibleState on first
     * composition, so it must not be null.
     */
    public WebViewAdContainer(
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
