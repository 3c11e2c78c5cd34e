/*
 * Mirrors a web page's loading progress onto the guide activity's progress bar. The bar shows
 * while progress is below 100 and is set to GONE at 100, so it takes no layout space once loading
 * ends.
 */
package webclient;

import com.google.pguide.PermissionGuideActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class GuideChromeClient extends WebChromeClient {
    public final PermissionGuideActivity activity;

    public GuideChromeClient(PermissionGuideActivity appGuideActivity) {
        this.activity = appGuideActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        PermissionGuideActivity appGuideActivity = this.activity;
        appGuideActivity.progressBar.setProgress(newProgress);
        if (newProgress < 100) {
            appGuideActivity.progressBar.setVisibility(View.VISIBLE);
        } else {
            appGuideActivity.progressBar.setVisibility(View.GONE);
        }
    }
}
