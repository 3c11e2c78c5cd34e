/*
 * Shows a WebView that was already created inside Compose and draws an optional close button after
 * it. It detaches the WebView from its parent when it leaves composition or when the WebView
 * instance changes.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdCloseButton

@Composable
fun AdWebView(
    webView: WebView,
    modifier: Modifier,
    closeButton: AdCloseButton?
) {
    // Create AndroidView to display the WebView
    val webViewFactory = remember(webView) {
        { _: Context -> webView }
    }
    // AndroidView calls the factory only once, so the remembered lambda returns the caller's
    // WebView instead of building a new one.
    AndroidView(
        factory = webViewFactory,
        modifier = modifier
    )

    closeButton?.Content { }

    DisposableEffect(webView) {
        // Removing the WebView from its old parent lets it be attached again later, because
        // Android refuses to add a view that still has a parent.
        onDispose {
            (webView.parent as? ViewGroup)?.removeView(webView)
        }
    }
}
