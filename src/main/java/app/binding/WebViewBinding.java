/*
 * Pairs a WebView with a CommonAppBar. The constructor takes the WebView first.
 */
package app.binding;

import android.webkit.WebView;

import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar;

public final class WebViewBinding {

    public final CommonAppBar commonAppBar;

    public final WebView webView;

    public WebViewBinding(
            WebView webView,
            CommonAppBar commonAppBar
    ) {

        this.webView = webView;
        this.commonAppBar = commonAppBar;
    }
}
