/*
 * Checks that the policy screen loads the URL passed in its intent into its WebView and uses the
 * passed title. Robolectric's WebView shadow records the last loaded URL for the assert.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPolicyActivityTest {
    @Test
    fun policyPageLoadsTheUrlItIsGiven() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        // The screen reads the extras "url" and "title". The query string must pass through
        // unchanged.
        val intent = Intent(app, MyPolicyActivity::class.java)
            .putExtra("url", "https://policy.example/terms.html?lang=en_US")
            .putExtra("title", "Privacy policy")
        val activity = Robolectric.buildActivity(MyPolicyActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.mainContentWebView)!!
        // Compares the whole string, query included.
        assertEquals("https://policy.example/terms.html?lang=en_US", shadowOf(webView).lastLoadedUrl)
        // The title extra becomes the activity title.
        assertEquals("Privacy policy", activity.title.toString())
    }
}
