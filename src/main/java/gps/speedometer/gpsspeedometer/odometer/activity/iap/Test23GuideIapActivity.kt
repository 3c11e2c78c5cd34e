/*
 * Shows a subscription offer screen reached from the guide flow. initView reads the "from" extra
 * and restores the plan code from preferences when none is cached. It then logs show events keyed
 * by plan, places a GuideIapFragment in R.id.container, and sets the price labels and button
 * handlers. finish stores today's date in preferences, and back navigation logs pass-click events.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import app.ui.handlers.BaseActivity

import billing.PriceFormatter

import common.AnalyticsLogger

import databinding.ActivityTest2GuideIapBinding

import events.EventLog

import fragments.GuideIapFragment

import gps.speedometer.gpsspeedometer.odometer.R

import plan.SubscriptionPlan

import prefs.AppPrefs

import viewext.findContentRoot
import viewext.setOnNoMultiClickListener

import android.os.Bundle

import androidx.activity.ComponentActivity

import androidx.appcompat.property.a_2

import androidx.fragment.app.BackStackRecord

import java.text.Format
import java.text.SimpleDateFormat

class Test23GuideIapActivity : BaseActivity() {

    /**
     * Stays -1 when the launching intent has no "from" extra; initView treats -1 as the case that
     * checks for a trial and gives continueBt a purchase handler.
     */
    var sourceFrom = -1
    val binding: ActivityTest2GuideIapBinding by a_2 { activity: ComponentActivity ->
        ActivityTest2GuideIapBinding.bind(activity.findContentRoot())
    }
    override fun getLayoutId(): Int = R.layout.activity_test2_guide_iap

    override fun initView(savedInstanceState: Bundle?) {
        sourceFrom = intent.getIntExtra("from", -1)
        // Load the stored plan code once if it has not been cached yet
        if (SubscriptionPlan.code.isEmpty()) {
            SubscriptionPlan.code = AppPrefs.planCode
        }
        // Turns the plan code into the number used in event names: "Y2" gives 2, so the first
        // event becomes "sub_show_2_first". Any other code, empty included, gives -1.
        val index = when (SubscriptionPlan.code) {
            "Y1" -> 1
            "Y2" -> 2
            "Y3" -> 3
            else -> -1
        }
        // These four indexed events differ only in the boolean passed along: true for the "_first"
        // names and false for the others.
        AnalyticsLogger.logEvent("sub_show_${index}_first", true)
        AnalyticsLogger.logEvent("sub_show_${index}_guide_first", true)
        AnalyticsLogger.logEvent("sub_show_${index}", false)
        AnalyticsLogger.logEvent("sub_show_${index}_guide", false)
        AnalyticsLogger.logPlainEvent("sub_show_guide_first")
        AnalyticsLogger.logCategoryEvent("subscription", "sub_show_guide")
        AnalyticsLogger.logPlainEvent("sub_show_first")
        AnalyticsLogger.logCategoryEvent("subscription", "sub_show")

        BackStackRecord(supportFragmentManager).apply {
            // The fragment gets its own "from" argument, fixed at 1 whatever sourceFrom holds.
            d(R.id.container, GuideIapFragment().also {
                it.d0(Bundle().apply { putInt("from", 1) })
            })
            f(true)
        }

        binding.line3.text = getString(R.string.test23_subscribe_title)

        // With no "from" extra, PriceFormatter.hasTrial on the yearly product picks the label
        // variant, and continueBt buys that product under the splash placement. Otherwise the
        // variant is true only when "from" is 0, and continueBt gets no handler here.
        if (sourceFrom == -1) {
            updatePriceLabels(PriceFormatter.hasTrial("speedometer.year.v2"))
            binding.continueBt.setOnNoMultiClickListener {
                purchaseProduct("speedometer.year.v2", Test23Activity.PLACEMENT_SPLASH)
            }
        } else {
            updatePriceLabels(sourceFrom == 0)
        }

        // Switches to the plain yearly variant but leaves any continueBt handler as it was.
        binding.backUpTv.setOnNoMultiClickListener {
            updatePriceLabels(false)
        }
        binding.signBt.setOnNoMultiClickListener {
            purchaseProduct("speedometer.year.v2", Test23Activity.PLACEMENT_GUIDE)
        }
        binding.privacy.setOnNoMultiClickListener {
            Test23WebActivity.show(this, Test23WebActivity.INTENT_PRIVACY)
        }
        binding.userAgreement.setOnNoMultiClickListener {
            Test23WebActivity.show(this, Test23WebActivity.INTENT_AGREEMENT)
        }
    }

    /**
     * true shows the per-day text built from the literal "3" and the yearly price, with the
     * start-today caption; false shows the yearly price text with the test23_para10 caption.
     */
    fun updatePriceLabels(oneYear: Boolean) {
        if (oneYear) {
            binding.continueBtTv.text =
                getString(R.string.test23_price_day_txt, "3", PriceFormatter.yearPriceText())
            binding.continueBt.text = getString(R.string.test23_start_today)
        } else {
            binding.continueBtTv.text =
                getString(R.string.test23_price_year_txt, PriceFormatter.yearPriceText())
            binding.continueBt.text = getString(R.string.test23_para10)
        }
    }

    override fun finish() {
        val currentTimeMillis = System.currentTimeMillis()
        // SimpleDateFormat uses the device's default time zone, so the stored day is local; if
        // formatting throws, the raw millisecond count is stored instead.
        val format: Format = SimpleDateFormat("yyyy-MM-dd")
        val date = try {
            format.format(currentTimeMillis)
        } catch (e: Exception) {
            currentTimeMillis.toString()
        }
        AppPrefs.lastIapShowDate = date
        super.finish()
    }

    override fun onBackPressed() {
        // The default back handling runs before any pass-click event is logged.
        super.onBackPressed()
        AnalyticsLogger.logEvent(
            "sub_pass_click_" + EventLog.logIndexedEvent(
                "sub_pass_click_",
                SubscriptionPlan.index(),
                "_guide_first",
                true
            ) + "_guide",
            false
        )
        AnalyticsLogger.logPlainEvent("sub_pass_click_guide_first")
        AnalyticsLogger.logCategoryEvent("subscription", "sub_pass_click_guide")
    }
}
