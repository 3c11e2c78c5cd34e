/*
 * Shows a guide web page in a WebView, using the "url" and "permissionIntent" extras; if either is
 * missing the activity finishes at once. The "isCommonWeb" extra chooses between a white look,
 * with status-bar padding added to the top view, and one that uses the guide background color. The
 * page gets a JavaScript bridge named "Permission", and web and chrome clients that receive this
 * activity. Pause, resume and destroy are forwarded to the WebView, and the back key walks the
 * WebView history before it closes the activity.
 */
package com.google.pguide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import bridge.PermissionJsInterface;

import gps.speedometer.gpsspeedometer.odometer.R;

import com.google.pguide.bean.PermissionIntent;

import guideweb.GuideWebViewClient;

import webclient.GuideChromeClient;

import app.ui4.StatusBarUtils;

public class PermissionGuideActivity extends AppCompatActivity {
    public ProgressBar progressBar;

    /**
     * Read from the intent in onCreate; when it is null the activity finishes before the WebView
     * is set up.
     */
    public PermissionIntent permissionIntent;
    public WebView webView;

    /**
     * Set from the intent extra, false when the extra is absent.
     */
    public boolean isCommonWeb;

    @Override
    public final void onCreate(Bundle bundle) {
        boolean commonWeb;
        int navigationBarColor;
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission_guide);
        this.isCommonWeb = getIntent().getBooleanExtra("isCommonWeb", false);
        // Let the window draw its own system bar backgrounds
        getWindow().clearFlags(67108864);
        getWindow().addFlags(Integer.MIN_VALUE);
        if (this.isCommonWeb) {
            getWindow().getDecorView().setSystemUiVisibility(9216);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pg_white));
            View viewById = findViewById(R.id.topView);
            if (viewById != null) {
                // Both the height and the top padding grow by the status bar height, so the
                // content keeps its size below the bar; with a 24 px bar, a 56 px tall view
                // becomes 80 px and its top padding rises by 24.
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(viewById.getContext());
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                layoutParams.height += statusBarHeight;
                viewById.setLayoutParams(layoutParams);
                viewById.setPadding(viewById.getPaddingLeft(), viewById.getPaddingTop() + statusBarHeight, viewById.getPaddingRight(), viewById.getPaddingBottom());
            }
            navigationBarColor = ContextCompat.getColor(this, R.color.pg_white);
            // Local copy of the mode, used again below to pick the WebView background.
            commonWeb = true;
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pg_web_bg_color));
            navigationBarColor = ContextCompat.getColor(this, R.color.pg_web_bg_color);
            commonWeb = false;
        }
        getWindow().setNavigationBarColor(navigationBarColor);
        String stringExtra = getIntent().getStringExtra("url");
        this.permissionIntent = (PermissionIntent) getIntent().getParcelableExtra("permissionIntent");
        // An empty or null url, or a missing PermissionIntent, ends here. webView then stays null,
        // which is why onPause, onResume, onDestroy and onKeyDown all check it.
        if (TextUtils.isEmpty(stringExtra) || this.permissionIntent == null) {
            finish();
            return;
        }
        this.progressBar = (ProgressBar) findViewById(R.id.progress_view);
        WebView webView = (WebView) findViewById(R.id.webview);
        this.webView = webView;
        if (commonWeb) {
            webView.setBackgroundColor(ContextCompat.getColor(this, R.color.pg_white));
        } else {
            // Color 0 is fully transparent, so whatever lies behind the WebView shows through.
            webView.setBackgroundColor(0);
        }
        ProgressBar animatedProgressBar = this.progressBar;
        if (animatedProgressBar != null) {
            animatedProgressBar.setVisibility(0);
        }
        WebSettings settings = this.webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        PermissionJsInterface jsInterface = new PermissionJsInterface(7);
        // Page scripts reach this object as the global "Permission".
        this.webView.addJavascriptInterface(jsInterface, "Permission");
        this.webView.setWebViewClient(new GuideWebViewClient(this));
        this.webView.setWebChromeClient(new GuideChromeClient(this));
        this.webView.loadUrl(stringExtra);
    }

    @Override
    public final void onDestroy() {
        // Child views are removed before destroy, and the field is cleared so later callbacks skip
        // the WebView. Errors are caught so super.onDestroy always runs.
        try {
            WebView webView = this.webView;
            if (webView != null) {
                webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the Back key; every other key gets the default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        WebView webView = this.webView;
        // With no page history, Back closes the activity; true marks the key as handled.
        if (webView == null || !webView.canGoBack()) {
            finish();
            return true;
        }
        // Stops any page still loading before it steps back in history.
        this.webView.stopLoading();
        this.webView.goBack();
        return true;
    }

    @Override
    public final void onPause() {
        try {
            WebView webView = this.webView;
            if (webView != null) {
                webView.onPause();
            }
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        // The WebView is paused before the activity's own pause, and in onResume it is resumed
        // after super.onResume.
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            WebView webView = this.webView;
            if (webView != null) {
                webView.onResume();
            }
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }
}
