/*
 * A policy screen that wraps its base context through LocaleHelper and draws edge to edge with the
 * navigation bar hidden. It wires the app bar's click to back navigation and copies the activity
 * title into the app bar. It also gives the web view a fixed background color and forced dark
 * rendering where supported. The view binding comes from PolicyBindingFactory through
 * ViewBindingProperty.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.binding.WebViewBinding
import viewbinding.ViewBindingProperty
import extras.ActivityExtras
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import hooks.ActivityHooks
import app.locale.LocaleHelper
import logging.Logger
import ltd.sd.common.core.activity.PolicyActivity
import app.ui4.StatusBarUtils

class MyPolicyActivity : PolicyActivity() {
    /**
     * The first access of binding runs PolicyBindingFactory, which throws NullPointerException if
     * any required view is missing from the root view.
     */
    val bindingDelegate = ViewBindingProperty(PolicyBindingFactory())
    private val binding: WebViewBinding by bindingDelegate


    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before the base class attaches it, so this activity's resource
        // lookups go through the wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        Logger.tag("NavigationBarUtils").info("\u9690\u85cf\u5e95\u90e8\u5bfc\u822a\u680f")
        // Content draws behind the system bars; the navigation bar is hidden and reappears briefly
        // on swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        binding.commonAppBar.setOnAppBarClickListener(object :CommonAppBar.OnAppBarClickListener{
            override fun onAppBarClick() {
                onBackPressed()
            }
        })
        // A null title leaves the app bar's title unchanged.
        title?.let { binding.commonAppBar.setTitle(it.toString()) }
        val webView = findViewById<WebView>(R.id.mainContentWebView)!!
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.week_main_direction_accent))
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Forced dark is applied only when the installed WebView reports FORCE_DARK support.
            WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
        }
        ActivityExtras.apply(this)
        ActivityHooks.onCreated(this)
    }
}
