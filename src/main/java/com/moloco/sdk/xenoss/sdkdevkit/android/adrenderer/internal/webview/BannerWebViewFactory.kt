/*
 * Builds the banner view by passing its arguments to an AdWebViewRenderer with the back handler
 * turned on, unlike AdWebViewFactory. A SkipVisibilityCollector built from canClose and onClose
 * fills the renderer's skip-countdown-ready slot. A lambda that calls onCountdownEnd fills the
 * close-or-skip-shown slot.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View factory for creating a banner ad web view.
 */
internal class BannerWebViewFactory(
    private val viewId: Int,
    private val webView: WebView,
    private val renderer: AdWebViewRenderer,
    private val adContent: AdContent,
    private val onClose: () -> Unit,
    private val onCountdownEnd: () -> Unit,
    private val onButtonRendered: (Boolean) -> Unit,
    private val canClose: MutableStateFlow<Boolean>
) : (Context) -> View {
    override fun invoke(context: Context): View {
        // A new collector is built on each invoke, so every view this factory produces gets its
        // own.
        val skipVisibilityCollector = SkipVisibilityCollector(
            skipVisibleState = canClose,
            onSkipCountdownReady = onClose
        )
        val skipCountdownCallback = { onCountdownEnd() }
        val skipCountdownSpacing = DEFAULT_SPACING
        return renderer(
            context,
            webView,
            viewId,
            canClose,
            onButtonRendered,
            skipVisibilityCollector,
            skipCountdownCallback,
            adContent,
            skipCountdownSpacing,
            true
        )
    }
}
