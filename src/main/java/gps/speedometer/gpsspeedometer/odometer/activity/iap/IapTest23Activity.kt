/*
 * Shows a subscription paywall with week, month and year plan cards, logs show and back-press
 * analytics, and hands taps to listener objects built with this activity. setupViews selects the
 * year plan by default and resolves the test group. For each plan it checks whether the product
 * details carry more than one subscription offer: if so, the card gets free-trial text and that
 * plan's trial flag is set; otherwise the matching update method fills in plain text and clears
 * the flag. updatePlanSelection then reads selectedSku and the three flags to highlight a card and
 * label the continue button, so it must run after the flags are set. A pulsing animator starts at
 * the end of setup and is cancelled in onDestroy.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import abtest.IapTestGroup
import actions.ContinueClickListener
import analytics.AnalyticsLogger
import android.animation.ValueAnimator
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.property.ActivityViewBindingProperty
import app.ui.handlers.BaseActivity
import base.LayoutRunnable
import colors.ColorStates
import config.AppConfig
import events.EventNames
import gps.speedometer.gpsspeedometer.odometer.R
import listeners.CloseClickListener
import listeners.LinkClickListener
import listeners.PulseUpdateListener
import listeners.WeekCardClickListener
import plans.MonthCardClickListener
import plans.YearCardClickListener
import pricing.PriceFormatter
import store.ProductDetailsStore
import app.support.ThemeColors
import util.MathUtils
import widget.TextViewTint

class IapTest23Activity : BaseActivity() {

    // 标记各套餐当前是否展示试用优惠
    var weekTrialShown = false
    var monthTrialShown = false
    var yearTrialShown = false

    // 呼吸动效
    var pulseAnimator: ValueAnimator? = null

    val binding by ActivityViewBindingProperty(IapTest23ViewBinder())

    /**
     * Starts as the month SKU, but setupViews replaces it with the year SKU before
     * updatePlanSelection first reads it. Both readers compare it against the three literal SKU
     * strings.
     */
    var selectedSku = "speedometer.month.v2"

    override fun getLayoutId(): Int = R.layout.activity_iap_test

    /**
     * Any SKU other than the week or month one maps to "year", including an unexpected value.
     */
    fun getSelectedPlanName(): String {
        val sku = selectedSku
        return if (sku == "speedometer.week.v1") "week" else if (sku == "speedometer.month.v2") "month" else "year"
    }

    override fun setupViews() {
        val from = intent.getIntExtra("from", 1)
        // 默认选中年
        selectedSku = "speedometer.year.v2"

        // A group already stored in IapTestGroup is kept, and only an empty value falls back to
        // the config. The result is written back so later reads of IapTestGroup.group see the same
        // group.
        val product = IapTestGroup.group.takeIf { it.isNotEmpty() } ?: AppConfig.instance.getIapGroup()
        IapTestGroup.group = product

        // Turns the group name into the number used in event names: for example, "Y2" gives 2 and
        // events such as sub_show_2_main. An unknown group gives -1, so the names become
        // sub_show_-1 and so on.
        val id = when (product) {
            "Y1" -> 1
            "Y2" -> 2
            "Y3" -> 3
            else -> -1
        }
        // Each per-group event is sent twice: the _first variants are passed true, the plain ones
        // false.
        AnalyticsLogger.trackUnique("sub_show_${id}_first", true)
        AnalyticsLogger.trackUnique("sub_show_${id}_main_first", true)
        AnalyticsLogger.trackUnique("sub_show_${id}", false)
        AnalyticsLogger.trackUnique("sub_show_${id}_main", false)
        AnalyticsLogger.track("sub_show_main_first")
        AnalyticsLogger.trackCategory("subscription", "sub_show_main")
        AnalyticsLogger.track("sub_show_first")
        AnalyticsLogger.trackCategory("subscription", "sub_show")
        binding.ivClose.setOnClickListener(CloseClickListener(this, 0))
        binding.tvLink.setOnClickListener(LinkClickListener(this, 0))
        binding.tvContinue.setOnClickListener(ContinueClickListener(this, 1))
        binding.cardWeek.setOnClickListener(WeekCardClickListener(this, 0))
        binding.cardMonth.setOnClickListener(MonthCardClickListener(this, 2))
        binding.cardYear.setOnClickListener(YearCardClickListener(this, 2))

        // 订阅调试模式
        intent.getIntExtra("debug_trail", -1)

        // 周：有免费试用优惠时显示试用文案，否则显示普通文案
        val weekSkuDetails = ProductDetailsStore.getSkuDetail("speedometer.week.v1")
        // More than one offer is treated as a free trial. A null at any step of the chain counts
        // as zero offers, so the plain week card is shown.
        val weekIs1WeekOffer = (weekSkuDetails?.productDetails?.subscriptionOfferDetails?.size ?: 0) > 1
        if (weekIs1WeekOffer) {
            // 周套餐
            binding.cardWeek.setHasTag(false)
            binding.cardWeek.setPlanInfo(getString(R.string.iap_free_trial_weeks, "3"), getString(R.string.iap_weekly, PriceFormatter.getFormattedPrice("speedometer.week.v1", "$4.99")), false)
            weekTrialShown = true
        } else {
            updateWeekPlan()
        }

        // 月：有免费试用优惠时显示试用文案，否则显示普通文案
        val monthSkuDetails = ProductDetailsStore.getSkuDetail("speedometer.month.v2")
        val monthIs1WeekOffer = (monthSkuDetails?.productDetails?.subscriptionOfferDetails?.size ?: 0) > 1
        if (monthIs1WeekOffer) {
            // 月套餐
            val monthPrice = PriceFormatter.getPriceParts("speedometer.month.v2", 6.99f)
            // Weekly equivalent of the monthly price: the numeric part divided by 4 and rounded to
            // one decimal. For example, 6.99 / 4 = 1.7475 becomes 1.7. The first part of the pair
            // is prepended unchanged to form the label.
            val weeklyPrice = MathUtils.round(monthPrice.second.toFloat() / 4, 1)
            val discountLabel = "${monthPrice.first}$weeklyPrice"
            val weeklyMonthlyDesc = getString(
                R.string.iap_weekly_monthly,
                discountLabel,
                PriceFormatter.getFormattedPrice("speedometer.month.v2", "$6.99")
            )
            binding.cardMonth.setPlanInfo(getString(R.string.iap_monthly_free_trial, "3"),  weeklyMonthlyDesc, false)
            monthTrialShown = true
        } else {
            updateMonthPlan()
        }

        // 年：有免费试用优惠时显示试用文案，否则显示普通文案
        val yearSkuDetails = ProductDetailsStore.getSkuDetail("speedometer.year.v2")
        val yearIs1WeekOffer = (yearSkuDetails?.productDetails?.subscriptionOfferDetails?.size ?: 0) > 1
        if (yearIs1WeekOffer) {
            // 年套餐
            binding.cardYear.setHasTag(true)
            val yearPrice = PriceFormatter.getPriceParts("speedometer.year.v2", 29.99f)
            // Same derivation over 52 weeks: for example, 29.99 / 52 ≈ 0.577, which rounds to 0.6.
            val weeklyPrice = MathUtils.round(yearPrice.second.toFloat() / 52, 1)
            val discountLabel = "${yearPrice.first}$weeklyPrice"
            val weeklyYearlyDesc = getString(
                R.string.iap_weekly_yearly_40_off,
                discountLabel,
                PriceFormatter.getYearlyPrice()
            )
            binding.cardYear.setPlanInfo(getString(R.string.iap_free_trial_yearly, "3"), weeklyYearlyDesc, true)
            yearTrialShown = true
        } else {
            updateYearPlan()
        }

        // Must follow the three plan branches, because the button label depends on the trial flags
        // they set.
        updatePlanSelection()

        // Terms
        val terms = getString(R.string.common_terms_of_service)
        val privacy = getString(R.string.common_privacy_policy)
        val full = SpannableString(getString(R.string.common_terms_privacy_template, terms, privacy))
        // Each span covers the first occurrence of its phrase in the formatted template, so the
        // template has to contain both phrases exactly as fetched.
        val tStart = full.indexOf(terms)
        val tEnd = tStart + terms.length
        val pStart = full.indexOf(privacy)
        val pEnd = pStart + privacy.length
        val tHashSpan = object : ClickableSpan() {
            override fun onClick(widget: View) { openTerms() }
            override fun updateDrawState(ds: TextPaint) { super.updateDrawState(ds); ds.setColor(getColor(R.color.colorAccent)) }
        }
        val pHashSpan = object : ClickableSpan() {
            override fun onClick(widget: View) { openPrivacyPolicy() }
            override fun updateDrawState(ds: TextPaint) { super.updateDrawState(ds); ds.setColor(getColor(R.color.colorAccent)) }
        }
        full.setSpan(tHashSpan, tStart, tEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        full.setSpan(pHashSpan, pStart, pEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTerms.text = full
        // LinkMovementMethod routes taps to the ClickableSpans. Without it, the links would draw
        // in the accent color but not respond.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        // A highlight color of 0 is fully transparent, so tapping a link shows no highlight box.
        binding.tvTerms.setHighlightColor(0)

        val features = binding.llFeatures
        // Every child of llFeatures is cast to TextView, so a child of any other type throws
        // ClassCastException here.
        for (index in 0 until features.childCount) {
            val child = features.getChildAt(index) as TextView
            TextViewTint.applyDrawableTint(child, ColorStates.getColorStateList(this, ThemeColors.accentColorRes()))
        }

        val tint = ColorStates.getColorStateList(this, ThemeColors.accentColorRes())
        binding.tvContinue.backgroundTintList = tint

        // post queues the runnable on the root view's message queue, so it runs after setupViews
        // returns rather than inline.
        binding.root.post(LayoutRunnable(1, binding, this))

        // Start pulse animation
        val animator = ValueAnimator.ofFloat(1f, 0.8f)
        pulseAnimator = animator
        animator.apply {
            duration = 1500L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(PulseUpdateListener(this@IapTest23Activity))
            start()
        }

    }

    // 无免费试用优惠时的套餐文案
    fun updateWeekPlan() {
        binding.cardWeek.setHasTag(false)
        binding.cardWeek.setPlanInfo(getString(R.string.weekly), getString(R.string.iap_weekly, PriceFormatter.getFormattedPrice("speedometer.week.v1", "$4.99")), false)
        // Clearing the flag makes updatePlanSelection show the plain continue label when the week
        // plan is selected.
        weekTrialShown = false
    }
    /**
     * Uses the same price / 4 weekly figure as the trial branch. Only the title string differs,
     * and the month trial flag is cleared.
     */
    fun updateMonthPlan() {
        val mp = PriceFormatter.getPriceParts("speedometer.month.v2", 6.99f)
        val mwv = MathUtils.round((mp.second.toFloat() / 4), 1)
        binding.cardMonth.setPlanInfo(
            getString(R.string.iap_monthly),
            getString(
                R.string.iap_weekly_monthly,
                "${mp.first}$mwv",
                PriceFormatter.getFormattedPrice("speedometer.month.v2", "$6.99")
            ),
            false
        )
        monthTrialShown = false
    }
    /**
     * Plain year card: the same price / 52 weekly figure and tag as the trial branch, with a
     * non-trial title, and the year trial flag is cleared.
     */
    fun updateYearPlan() {
        binding.cardYear.setHasTag(true)
        val yp = PriceFormatter.getPriceParts("speedometer.year.v2", 29.99f)
        val ywv = MathUtils.round((yp.second.toFloat() / 52), 1)
        binding.cardYear.setPlanInfo(
            getString(R.string.iap_yearly),
            getString(
                R.string.iap_weekly_yearly_40_off,
                "${yp.first}$ywv",
                PriceFormatter.getYearlyPrice()
            ),
            true
        )
        yearTrialShown = false
    }

    /**
     * Exactly one card is selected when selectedSku matches one of the three SKUs. Any other value
     * selects none, yet the label still comes from the week branch's flag.
     */
    fun updatePlanSelection() {
        binding.cardWeek.setSelected(selectedSku == "speedometer.week.v1")
        binding.cardMonth.setSelected(selectedSku == "speedometer.month.v2")
        binding.cardYear.setSelected(selectedSku == "speedometer.year.v2")

        val btnText = when (selectedSku) {
            "speedometer.month.v2" -> if (monthTrialShown) getString(R.string.common_try_3_days_free) else getString(R.string.common_continue)
            "speedometer.year.v2" -> if (yearTrialShown) getString(R.string.common_try_3_days_free) else getString(R.string.common_continue)
            else -> if (weekTrialShown) getString(R.string.common_try_3_days_free) else getString(R.string.common_continue)
        }
        binding.tvContinue.setText(btnText)
    }

    /**
     * The default back handling runs first, and the events are sent after it.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        AnalyticsLogger.track("sub_pass_click_main_first")
        AnalyticsLogger.trackCategory("subscription", "sub_pass_click_main")
        // The grouped name returned by EventNames is wrapped again between "sub_pass_click_" and
        // "_main" before it is sent.
        AnalyticsLogger.trackUnique("sub_pass_click_${EventNames.groupedEvent("sub_pass_click_", IapTestGroup.groupId(), "_main_first", true)}_main", false)
    }

    override fun onDestroy() {
        // Cancelling ends the infinite repeat, so the update listener stops receiving frames once
        // the activity is destroyed.
        pulseAnimator?.cancel()
        super.onDestroy()
    }
}
