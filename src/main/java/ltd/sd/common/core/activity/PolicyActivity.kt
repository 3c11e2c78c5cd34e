package ltd.sd.common.core.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * The maker's policy page: a WebView that shows the page named by the "url" extra, with a
 * progress bar while it loads. The caller also passes "title", "color" (the progress tint),
 * "email" (mailto links open the mail app with this address) and "dark".
 */
open class PolicyActivity : AppCompatActivity() {

    var url: String? = null
    var email: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        url = intent.getStringExtra("url")
        email = intent.getStringExtra("email")
        intent.getStringExtra("title")?.let { title = it }
        val root = findViewById<View>(R.id.policyRoot)!!
        // Content is drawn behind the system bars; the root takes their size as padding.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            applyWindowInsets(this, view, insets)
        }
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        if (intent.hasExtra("color")) {
            progressBar.progressTintList =
                android.content.res.ColorStateList.valueOf(intent.getIntExtra("color", 0))
        }
        val webView = findViewById<WebView>(R.id.mainContentWebView)!!
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                openMail(request.url)
        }
        url?.let { webView.loadUrl(it) }
    }

    /** A mailto link goes to the mail app (to [email] when the link names nobody); other links stay in the page. */
    fun openMail(uri: Uri): Boolean {
        if (uri.scheme != "mailto") return false
        val target = if (uri.schemeSpecificPart.isNullOrEmpty() && email != null) Uri.parse("mailto:$email") else uri
        try {
            startActivity(Intent(Intent.ACTION_SENDTO, target))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.mainContentWebView)
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun applyWindowInsets(activity: PolicyActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(bars.left, 0, bars.right, bars.bottom)
            return insets
        }
    }
}
