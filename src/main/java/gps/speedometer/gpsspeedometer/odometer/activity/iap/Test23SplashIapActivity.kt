/*
 * Shows the subscription offer screen used at app open. initView reads the "from" extra, restores
 * the plan code from preferences when none is cached, logs show events keyed by plan, fills the
 * week, month and yearly price labels, and wires the purchase, legal-page and close buttons. The
 * close button calls onBackPressed, so it logs the same pass-click events as system back. finish
 * records today's date and clears the pending splash-offer flag.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import app.ui.handlers.BaseActivity

import billing.PriceFormatter

import common.AnalyticsLogger

import databinding.ActivityTest2SplashIapBinding

import gps.speedometer.gpsspeedometer.odometer.R

import plan.SubscriptionPlan

import prefs.AppPrefs

import viewext.findContentRoot
import viewext.setOnNoMultiClickListener

import android.os.Bundle
import android.view.View

import androidx.activity.ComponentActivity

import androidx.appcompat.property.a_2

import java.text.Format
import java.text.SimpleDateFormat

class Test23SplashIapActivity : BaseActivity() {

    /**
     * -1 when the intent has no "from" extra; only then does oneYearLabel get a purchase handler.
     */
    var sourceFrom = -1
    val binding: ActivityTest2SplashIapBinding by a_2 { activity: ComponentActivity ->
        ActivityTest2SplashIapBinding.bind(activity.findContentRoot())
    }
    override fun getLayoutId(): Int = R.layout.activity_test2_splash_iap

    override fun initView(savedInstanceState: Bundle?) {
        sourceFrom = intent.getIntExtra("from", -1)
        // Load the stored plan code once if it has not been cached yet
        if (SubscriptionPlan.code.isEmpty()) {
            SubscriptionPlan.code = AppPrefs.planCode
        }
        // Example: plan code "Y3" gives 3, logged as "sub_show_3" and "sub_show_3_open"; unknown
        // or empty codes give -1.
        val index = when (SubscriptionPlan.code) {
            "Y1" -> 1
            "Y2" -> 2
            "Y3" -> 3
            else -> -1
        }
        AnalyticsLogger.logEvent("sub_show_${index}", false)
        AnalyticsLogger.logEvent("sub_show_${index}_open", false)
        AnalyticsLogger.logCategoryEvent("subscription", "sub_show_open")
        AnalyticsLogger.logCategoryEvent("subscription", "sub_show")

        binding.weekPrice.text = getString(R.string.test23_price_week_txt, "2")
        binding.monthPrice.text = getString(R.string.test23_price_week_txt, "3")

        // Without "from", hasTrial on the yearly product picks the label variant; with it, the
        // variant is true only for "from" equal to 0.
        if (sourceFrom == -1) {
            updatePriceLabels(PriceFormatter.hasTrial("speedometer.year.v2"))
            binding.oneYearLabel.setOnNoMultiClickListener {
                purchaseProduct("speedometer.year.v2", Test23Activity.PLACEMENT_SPLASH)
            }
        } else {
            updatePriceLabels(sourceFrom == 0)
        }

        // signBt buys the yearly product under the open placement whatever sourceFrom holds.
        binding.signBt.setOnNoMultiClickListener {
            purchaseProduct("speedometer.year.v2", Test23Activity.PLACEMENT_OPEN)
        }
        binding.privacy.setOnNoMultiClickListener {
            Test23WebActivity.show(this, Test23WebActivity.INTENT_PRIVACY)
        }
        binding.userAgreement.setOnNoMultiClickListener {
            Test23WebActivity.show(this, Test23WebActivity.INTENT_AGREEMENT)
        }
        // Goes through onBackPressed rather than finish so that closing is logged the same way as
        // system back.
        binding.closeBt.setOnNoMultiClickListener {
            onBackPressed()
        }
    }

    /**
     * The hot badge is visible only in the per-day (true) variant and gone otherwise.
     */
    fun updatePriceLabels(oneYear: Boolean) {
        if (oneYear) {
            binding.oneYearPrice.text =
                getString(R.string.test23_price_day_txt, "3", PriceFormatter.yearPriceText())
            binding.oneYearLabel.text = getString(R.string.test23_start_today)
            binding.hot.visibility = View.VISIBLE
        } else {
            binding.oneYearPrice.text =
                getString(R.string.test23_price_year_txt, PriceFormatter.yearPriceText())
            binding.oneYearLabel.text = getString(R.string.test23_para10)
            binding.hot.visibility = View.GONE
        }
    }

    override fun finish() {
        val currentTimeMillis = System.currentTimeMillis()
        // Formats with the device's default time zone; if formatting throws, the millisecond count
        // is stored as text.
        val format: Format = SimpleDateFormat("yyyy-MM-dd")
        val date = try {
            format.format(currentTimeMillis)
        } catch (e: Exception) {
            currentTimeMillis.toString()
        }
        AppPrefs.lastIapShowDate = date
        // Cleared on every finish, whichever control closed the screen.
        AppPrefs.splashIapPending = false
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Repeats initView's lazy load, so the index comes from the plan code current when back is
        // pressed.
        if (SubscriptionPlan.code.isEmpty()) {
            SubscriptionPlan.code = AppPrefs.planCode
        }
        val index = when (SubscriptionPlan.code) {
            "Y1" -> 1
            "Y2" -> 2
            "Y3" -> 3
            else -> -1
        }
        AnalyticsLogger.logEvent("sub_pass_click_${index}_open", false)
        AnalyticsLogger.logCategoryEvent("subscription", "sub_pass_click_open")
    }
}
