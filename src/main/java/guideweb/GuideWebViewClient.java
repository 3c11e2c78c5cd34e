package guideweb;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.pguide.PermissionGuideActivity;

/** Keeps the guide's pages inside its WebView and hides the progress bar once a page is shown. */
public final class GuideWebViewClient extends WebViewClient {
    public final PermissionGuideActivity activity;

    public GuideWebViewClient(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(android.view.View.GONE);
        }
    }
}
