/*
 * Wraps an ad WebView in a ComposeView whose content is RenderWebViewContent. Each invoke argument
 * is passed on, along with the timeout and coroutine block given at construction. The renderer is
 * itself a function type with ten arguments, so factories call it directly.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates the [ComposeView] that renders an ad [WebView].
 */
internal class AdWebViewRenderer(
    private val timeoutMillis: Long,
    private val scope: suspend CoroutineScope.() -> Unit
) : (Context, WebView, Int, MutableStateFlow<Boolean>, (Boolean) -> Unit, () -> Unit, () -> Unit, AdContent, Dp, Boolean) -> View {
    /**
     * The arguments must keep the order of the function type. The first () -> Unit slot is the
     * skip-countdown-ready callback and the second is the close-or-skip-shown callback. The final
     * Boolean turns back handling on.
     */
    override fun invoke(
        context: Context,
        webView: WebView,
        viewId: Int,
        canClose: MutableStateFlow<Boolean>,
        onButtonRendered: (Boolean) -> Unit,
        onSkipCountdownReady: () -> Unit,
        onCloseOrSkipButtonShown: () -> Unit,
        advancedBidRequestContentSummary: AdContent,
        skipCountdownSpacing: Dp,
        enableBackHandler: Boolean
    ): View {
        val composeView = ComposeView(context)
        // Every view this renderer returns gets the same fixed id; viewId is not used here and
        // only goes to the composed content.
        composeView.id = 2131297403
        // setContent only stores the composition; RenderWebViewContent runs once the ComposeView
        // is attached to a window.
        composeView.setContent {
            RenderWebViewContent(
                webView = webView,
                canClose = canClose,
                viewId = viewId,
                onButtonRendered = onButtonRendered,
                onSkipCountdownReady = onSkipCountdownReady,
                onCloseOrSkipButtonShown = onCloseOrSkipButtonShown,
                timeoutMillis = timeoutMillis,
                scope = scope,
                advancedBidRequestContentSummary = advancedBidRequestContentSummary,
                skipCountdownSpacing = skipCountdownSpacing,
                enableBackHandler = enableBackHandler
            )
        }
        return composeView
    }
}
