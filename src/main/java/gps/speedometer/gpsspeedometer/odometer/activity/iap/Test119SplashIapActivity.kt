/*
 * Shows a subscription offer screen and records how it was shown and closed. setupViews reads the
 * "from" extra, fills an empty shared SubscriptionSku.versionKey from a stored test value, logs
 * show events tagged with a number derived from that key, fills the labels and attaches click
 * listeners. setPriceLabels switches between a trial presentation and a plain one. finish stores
 * the close date and clears the show flag in AppPreferences; onBackPressed logs a pass event with
 * the same tag.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import actions.ActionClickListener
import views.ViewClickListener
import dialogs.DialogClickListener
import buttons.ButtonClickListener
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import databinding.ActivityTest2SplashIapBinding
import app.billing.RegionChecker
import app.callbacks.ClickActionHandler
import app.permission.LatLngParser
import app.settings2.AppPreferences
import app.subscription.SubscriptionSku
import app.ui.handlers.BaseIapActivity
import gps.speedometer.gpsspeedometer.odometer.R
import app.analytics.Analytics
import java.text.Format
import java.text.SimpleDateFormat
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty

class Test119SplashIapActivity : BaseIapActivity() {
    /**
     * Binds ActivityTest2SplashIapBinding to the view returned by ActivityViewSource.findRootView
     * for this activity.
     */
    private val binding by ViewBindingProperty { activity: ComponentActivity ->
        ActivityTest2SplashIapBinding.bind(ActivityViewSource.findRootView(activity))
    }

    // -1 means the price labels depend on the region check for the current sku
    private var sourceFrom: Int = -1
    override fun getLayoutId(): Int {
        return R.layout.activity_test2_splash_iap
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Any value other than -1 skips the region check: 0 selects the trial labels and any other
        // value the plain ones.
        sourceFrom = intent.getIntExtra("from",-1)
        // This writes to shared SubscriptionSku state, not only to a local value.
        if (SubscriptionSku.versionKey.isEmpty()) {
            SubscriptionSku.versionKey = AppPreferences.iapTestValue2
        }
        // Maps the key to a tag for event names, e.g. "Y2" gives 2 and the events "sub_show_2" and
        // "sub_show_2_open"; any other key gives -1.
        val value = when (SubscriptionSku.versionKey) {
            "Y1" -> {
                1
            }
            "Y2" -> {
                2
            }
            "Y3" -> {
                3
            }
            else -> {
                -1
            }
        }
        Analytics.logEvent("sub_show_${value}", false)
        Analytics.logEvent("sub_show_${value}_open", false)
        Analytics.logCategoryEvent("subscription","sub_show_open")
        Analytics.logCategoryEvent("subscription","sub_show")
        // Both option labels use the same format string with different arguments, "2" and "3".
        binding.optionTwoLabel.text = getString(2131951818, "2")
        binding.optionThreeLabel.text = getString(2131951818, "3")

        // Only on this path is the purchase button given a listener here.
        if (sourceFrom == -1) {
            // skuId comes from BaseIapActivity; a supported region gets the trial labels.
            setPriceLabels(RegionChecker.isSupported(skuId))
            LatLngParser.setClickListener(
                DialogClickListener(
                    this,
                    1
                ), binding.purchaseButton
            )
        }else{
            setPriceLabels(sourceFrom==0)
        }

        // Each control gets its own listener class, built with this activity and an integer code.
        LatLngParser.setClickListener(ViewClickListener(this, 2), binding.closeButton)
        LatLngParser.setClickListener(ButtonClickListener(this, 0), binding.restoreText)
        LatLngParser.setClickListener(ActionClickListener(this, 3), binding.termsText)
        LatLngParser.setClickListener(ClickActionHandler(this, 1), binding.privacyText)

    }

    // fake = true shows the trial texts and the trial hint
    private fun setPriceLabels(fake: Boolean) {
        // price comes from BaseIapActivity; the trial text gets "3" and price as arguments, the
        // plain text gets price alone.
        if (fake) {
            binding.priceText.text = getString(2131951966, "3", price)
            binding.purchaseButton.text = getString(2131952599)

            binding.trialHint.visibility = View.VISIBLE
        } else {
            binding.priceText.text = getString(2131951676, price)
            binding.purchaseButton.text = getString(2131951750)
            binding.trialHint.visibility = TextView.GONE
        }
    }

    /**
     * Stores the close date as yyyy-MM-dd and sets splashIapShow123 to false before the activity
     * closes.
     */
    override fun finish() {
        val currentTimeMillis = System.currentTimeMillis()
        val format: Format = SimpleDateFormat("yyyy-MM-dd")
        // SimpleDateFormat uses the default locale and time zone; if formatting throws, the raw
        // millisecond count is stored instead.
        AppPreferences.splashIapShowTime123 = try {
          format.format(currentTimeMillis)
        } catch (e: Exception) {
            currentTimeMillis.toString()
        }
        AppPreferences.splashIapShow123= false
        super.finish()
    }

    override fun onBackPressed() {
        // The base back handling runs before the version key is resolved and the events are
        // logged.
        super.onBackPressed()
        if (SubscriptionSku.versionKey.isEmpty()) {
            SubscriptionSku.versionKey = AppPreferences.iapTestValue2
        }
        // Same mapping as in setupViews, e.g. "Y3" logs "sub_pass_click_3_open".
        val value = when (SubscriptionSku.versionKey) {
            "Y1" -> {
                1
            }
            "Y2" -> {
                2
            }
            "Y3" -> {
                3
            }
            else -> {
                -1
            }
        }
        Analytics.logEvent("sub_pass_click_${value}_open", false)
        Analytics.logCategoryEvent("subscription","sub_pass_click_open")
    }

}
