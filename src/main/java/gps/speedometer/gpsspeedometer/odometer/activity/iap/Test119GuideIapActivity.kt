/*
 * Shows the guide paywall. setupScreen records show flags and events under "guide", places a
 * GuideFragment in the layout, chooses the price text by launch source and sets the click
 * handlers. Back logs a pass-click and, for users without a purchase, opens the discount screen
 * with from=10 before this screen closes. Every finish stores today's date in preferences.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import He.IconClickHandler
import Ib.CloseClickHandler
import app.ui.handlers.BaseIapActivity
import android.view.View
import Lb.GuideFragment
import Lc.TermsClickHandler
import app.subscription.SubscriptionSku
import app.billing.RegionChecker
import android.content.Intent
import android.os.Bundle
import app.binding.ActivityTest2GuideIapBinding
import androidx.activity.ComponentActivity
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty
import app.settings2.AppPreferences
import app.support.PurchaseStatus
import app.permission.LatLngParser
import app.callbacks2.ActionClickHandler
import app.location.ViewActionHandler
import gps.speedometer.gpsspeedometer.odometer.R
import ic.logAnalyticsEvent
import ic.logFbAnalyticsEvent
import ic.setFlag
import java.text.Format
import java.text.SimpleDateFormat

class Test119GuideIapActivity : BaseIapActivity() {
    private val binding by ViewBindingProperty { activity: ComponentActivity ->
        ActivityTest2GuideIapBinding.bind(ActivityViewSource.findRootView(activity))
    }
    private var fromSource = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_test2_guide_iap
    }

    override fun setupScreen(bundle: Bundle?) {
        // Defaults to -1 when the intent has no "from" extra.
        this.fromSource = getIntent().getIntExtra("from", -1)
        if (SubscriptionSku.versionKey.isEmpty()) {
            SubscriptionSku.versionKey = AppPreferences.iapTestValue2
        }
        // "Y1"–"Y3" map to 1–3 and anything else to -1, the same as on the discount screen.
        val flagLevel = SubscriptionSku.versionKey.let {
            when (it) {
                "Y1" -> 1
                "Y2" -> 2
                "Y3" -> 3
                else -> -1
            }
        }
        setFlag("sub_show_${flagLevel}_first", overwrite = true)
        setFlag("sub_show_${flagLevel}_guide_first", overwrite = true)
        setFlag("sub_show_${flagLevel}", overwrite = false)
        setFlag("sub_show_${flagLevel}_guide", overwrite = false)
        "sub_show_guide_first".logAnalyticsEvent()
        "subscription".logFbAnalyticsEvent("sub_show_guide")
        "sub_show_first".logAnalyticsEvent()
        "subscription".logFbAnalyticsEvent("sub_show")

        // commitAllowingStateLoss does not throw if the state has already been saved; the fragment
        // is told it came from source 1.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment, GuideFragment().apply {
            arguments = Bundle().apply {
                putInt("from", 1)
            }
        })
        transaction.commitAllowingStateLoss()
        binding.tvTitle.setText(getString(R.string.permission_explanation_clipboard_popup_message))
        // Without a "from" extra, the region check picks the text and the continue button gets its
        // handler here. With an extra, only source 0 gives the special text, and the continue
        // button gets no handler in this method.
        if (fromSource == -1) {
            updatePriceText(RegionChecker.isSpecialRegion(skuId))
            LatLngParser.setClickListener(ViewActionHandler(this, 1), binding.btnContinue)
        } else {
            updatePriceText(fromSource == 0)
        }
        LatLngParser.setClickListener(IconClickHandler(this, 3), binding.ivClose)
        LatLngParser.setClickListener(CloseClickHandler(this, 1), binding.tvPolicy)
        LatLngParser.setClickListener(ActionClickHandler(this, 2), binding.tvAction)
        LatLngParser.setClickListener(TermsClickHandler(this, 1), binding.tvLink)
    }

    private fun updatePriceText(isSpecialCountry: Boolean) {
        if (isSpecialCountry) {
            // The special-region text is given "3" and the price as its two format arguments.
            binding.tvPrice.text = getString(R.string.upgrade_only_for_price_price_month, "3", price)
            binding.btnContinue.text = getString(R.string.switch_now)
        } else {
            binding.tvPrice.text = getString(R.string.premium_only_price, price)
            binding.btnContinue.text = getString(R.string.continue_button)
        }
    }

    /** The "not now" text: leave the paywall as Back does (on to the discount offer when unpaid). */
    fun onGuideTextClick() {
        @Suppress("DEPRECATION")
        onBackPressed()
    }

    override fun finish() {
        val currentTimeMillis = System.currentTimeMillis()
        // The pattern uses the device's default locale; if formatting fails, the raw millisecond
        // count is stored instead.
        val format: Format = SimpleDateFormat("yyyy-MM-dd")
        val date = try {
            format.format(currentTimeMillis)
        } catch (e: Exception) {
            currentTimeMillis.toString()
        }
        // Written before super.finish, so every way out of this screen, Back included, records the
        // date.
        AppPreferences.splashIapShowTime123 = date
        super.finish()
    }

    override fun onBackPressed() {
        // The replace ignores case and turns any "sub_pass_click_" in the version code into
        // "_guide_first".
        val flagLevel = SubscriptionSku.versionCode().toString().replace("sub_pass_click_", "_guide_first", true)
        setFlag("sub_pass_click_${flagLevel}_guide", overwrite = false)
        "sub_pass_click_guide_first".logAnalyticsEvent()
        "subscription".logFbAnalyticsEvent("sub_pass_click_guide")
        // The discount screen is started before super.onBackPressed closes this one, so the user
        // moves straight on to the offer.
        if (!PurchaseStatus.isPurchased()) {
            startActivity(Intent(this, IapTestDiscount119Activity::class.java).apply {
                putExtra("from", 10)
            })
        }
        super.onBackPressed()
    }
}
