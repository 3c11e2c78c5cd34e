/*
 * Shows a subscription paywall with two plan cards, a plan switch, tinted feature icons and a
 * legal text with links. initView wires the clicks and texts, disables the purchase button and
 * launches InitCoroutine, which picks the plan, fills in prices, selects a plan and then enables
 * the button. selectPlan stores the chosen id in productId, which the purchase button later passes
 * to launchCreate, and redraws the cards, title and price through updatePrice. Back presses behave
 * normally unless the page came from the guide; then PurchaseCheckCoroutine runs, and it always
 * finishes the page. plan, productId and binding are public so the coroutine helpers can read and
 * set them.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import analytics.IapAnalytics
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import billing.ProductPrices
import billing.SubProduct
import by.kirich1409.viewbindingdelegate.viewBinding
import click.ClickUtils
import config.SwitchConfig
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import spans.SpanUtils
import utils.LaunchGuard
import utils.LaunchGuardReleaser
import utils.ThemeUtils

class Iap128SubActivity : BaseActivity() {

    override val layoutId = R.layout.activity_iap_128_sub

    /**
     * Built by BindingFactory, which throws on the first view of the layout that is missing.
     */
    val binding by viewBinding(BindingFactory())

    /**
     * InitCoroutine replaces this according to SubPlanConfig; barHead stands for this plan and bar
     * for trialProduct.
     */
    var plan: SubProduct = SubProduct.Standard
    /**
     * Holds this default only until InitCoroutine calls selectPlan; the purchase button always
     * buys whatever id is current.
     */
    var productId: String = "speedometer.year.v5"

    /**
     * Set from the closeOnBack argument of createIntent; when true, back runs the purchase check
     * instead of closing directly.
     */
    private val fromGuide by lazy { intent.getBooleanExtra("from_guide", false) }
    private val fromEvent by lazy { intent.getStringExtra("from_event") ?: "" }

    private val billingGuard = LaunchGuard()

    companion object {
        val trialProduct: SubProduct = SubProduct.Trial

        fun createIntent(context: Context, fromEvent: String, closeOnBack: Boolean): Intent =
            Intent(context, Iap128SubActivity::class.java)
                .putExtra("from_guide", closeOnBack)
                .putExtra("from_event", fromEvent)
    }

    /**
     * Logs the close on every path that ends the page, including the finish called by
     * PurchaseCheckCoroutine.
     */
    override fun finish() {
        IapEvents.logClose(fromEvent)
        super.finish()
    }

    override fun onBackPressed() {
        IapAnalytics.logBack(fromEvent)
        if (!fromGuide) {
            super.onBackPressed()
            return
        }
        // Only one purchase check may run at a time; the guard is released when it completes
        if (billingGuard.tryAcquire()) {
            lifecycleScope.launch {
                PurchaseCheckCoroutine(this@Iap128SubActivity).invoke()
            }.invokeOnCompletion(LaunchGuardReleaser(billingGuard))
        }
    }

    override fun initView() {
        IapAnalytics.logShow(fromEvent)
        ClickUtils.setOnClick({ onBackPressed() }, binding.btClose)
        ClickUtils.setOnClick({
            onBackPressed()
        }, binding.llPlanYear)
        ClickUtils.setOnClick({ onPurchaseButtonClick() }, binding.tvLockAlready)

        binding.barHead.setOnClickListener {
            selectPlan(plan.productId)
        }
        binding.bar.setOnClickListener {
            selectPlan(trialProduct.productId)
        }

        val colorSplus = ContextCompat.getColorStateList(this, ThemeUtils.accentColorRes())
        listOf(binding.ivFunction1, binding.ivFunction2, binding.ivFunction3, binding.ivFunction4).forEach {
            ImageViewCompat.setImageTintList(it, colorSplus)
        }

        // mutate keeps the mirroring change off other users of the same drawable.
        binding.tvSubSave.background?.mutate()?.isAutoMirrored = true

        val privacy = (getString(R.string.sub_legal_privacy))
        val terms = (getString(R.string.sub_legal_terms))
        // The two link labels are formatted into the legal sentence, and the same strings are then
        // handed to SpanUtils with a click action and underline styling.
        val legalFull = getString(R.string.sub_legal, privacy, terms)
        val spannableLegal = SpannableString(legalFull)
        SpanUtils.setClickableSpan(
            spannableLegal,
            privacy,
            { openPrivacyPolicy() },
            { paint -> paint.isUnderlineText = true },
        )
        SpanUtils.setClickableSpan(
            spannableLegal,
            terms,
            { openTerms() },
            { paint -> paint.isUnderlineText = true },
        )
        binding.tvLegal.also { legalView ->
            legalView.text = spannableLegal
            // A LinkMovementMethod is needed for the clickable spans to receive taps; a highlight
            // color of 0 hides the tap highlight.
            legalView.movementMethod = LinkMovementMethod.getInstance()
            legalView.highlightColor = 0
        }
        // Kept disabled until InitCoroutine has set plan and productId, so a purchase cannot start
        // with the default id.
        binding.tvLockAlready.isEnabled = false

        lifecycleScope.launch { InitCoroutine(this@Iap128SubActivity).invoke() }
    }

    private fun onPurchaseButtonClick() {
        tryShowRestoreResult {
            launchCreate(
                productId,
                from = "iap_continue",
            )
        }
    }

    /**
     * Reads visibility on the IO dispatcher; INVISIBLE keeps the switch's space in the layout. The
     * switch is reset to off, and any toggle re-selects the current productId so the title and
     * price follow it.
     */
    suspend fun setupSwitch() {
        binding.clSwitch.visibility =
            if (withContext(Dispatchers.IO) { SwitchConfig.isSwitchVisible() }) View.VISIBLE else View.INVISIBLE

        binding.scYear.isChecked = false
        binding.scYear.setOnCheckedChangeListener { _, _ -> selectPlan(productId) }
    }

    /**
     * With yearChecked true, the trial price is formatted into iap_42_sub_per_year and
     * tvPlanMonthNum is shown; with false, the bare price is shown and tvPlanMonthNum is removed
     * from the layout.
     */
    fun updatePrice(yearChecked: Boolean) {
        var price = ProductPrices.getPrice(trialProduct)
        if (yearChecked) {
            price = getString(R.string.iap_42_sub_per_year, price)
        }
        binding.tvPlanYearNum.text = price
        binding.tvPlanMonthNum.visibility =
            if (yearChecked) View.VISIBLE else View.GONE
    }

    /**
     * If sku is plan's id, barHead gets the filled shape and bar gets the outline, the hint stays
     * off, and updatePrice(false) shows the bare trial price. If sku is trialProduct's id and the
     * switch is on, the hint texts and clPlan6 appear.
     */
    fun selectPlan(sku: String) {
        productId = sku

        val isMonth = sku == plan.productId
        binding.barHead.setBackgroundResource(
            if (isMonth) R.drawable.sh_iap_42_sub_plan else R.drawable.sh_iap_42_sub_plan_line
        )
        binding.bar.setBackgroundResource(
            if (isMonth) R.drawable.sh_iap_42_sub_plan_line else R.drawable.sh_iap_42_sub_plan
        )

        val yearChecked = binding.scYear.isChecked

        binding.tv1Title.setText(
            if (yearChecked) R.string.iap_42_title else R.string.iap_42_title_monthly
        )

        // The trial hint applies to the other plan while the switch is on
        val hasPriceHint = !isMonth && yearChecked
        binding.tvPlanYearPrice.text =
            if (hasPriceHint) getString(R.string.iap_10_year_price, "3")
            else getString(R.string.iap_6_title_txt)
        binding.clPlan6.visibility =
            if (!hasPriceHint) View.INVISIBLE
            else View.VISIBLE

        updatePrice(hasPriceHint)
    }

}
