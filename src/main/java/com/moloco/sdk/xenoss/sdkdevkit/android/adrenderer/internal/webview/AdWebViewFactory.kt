/*
 * Builds the view for a full ad WebView by passing its stored arguments to an AdWebViewRenderer,
 * with default spacing and the back handler turned off. The countdown-end callback it gives the
 * renderer first marks canClose true and then calls onCountdownEnd.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View factory for creating an AdWebView.
 */
internal class AdWebViewFactory(
    private val viewId: Int,
    private val webView: WebView,
    private val renderer: AdWebViewRenderer,
    private val adContent: AdContent,
    private val onCloseOrSkipButtonShown: () -> Unit,
    private val onCountdownEnd: () -> Unit,
    private val onButtonRendered: (Boolean) -> Unit,
    private val canClose: MutableStateFlow<Boolean>
) : (Context) -> View {
    override fun invoke(context: Context): View {
        return renderer(
            context,
            webView,
            viewId,
            canClose,
            onButtonRendered,
            {
                // The flag is set before the listener runs, so anything reading canClose already
                // sees the ad as closable during onCountdownEnd.
                canClose.value = true
                onCountdownEnd()
            },
            onCloseOrSkipButtonShown,
            adContent,
            DEFAULT_SPACING,
            false
        )
    }
}
