/*
 * Shows a discount retention paywall. initView fills in the prices, the discount text and tappable
 * terms and privacy links, then a lifecycle coroutine either closes the page when
 * PaywallRepository.shouldShow() is true or logs the show and loads the paywall. A failed load
 * keeps the loading overlay up, blocks back presses and starts PaywallFlow.show. A successful load
 * reveals the content and starts PaywallResultFlow.show once the activity is resumed. fromEvent
 * comes from the launching intent and tags the tracking and event calls, and every finish reports
 * the page closing.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import billing.IapProduct
import billing.ProductPrices
import clicks.onSingleClick
import events.RetainEvents
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityIap128RetainBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paywall.PaywallRepository
import spans.setSpan
import viewbinding.ViewBindingProperty
import viewbinding.findRootView

class Iap128RetainActivity : BaseActivity() {

    private val binding by ViewBindingProperty { activity: ComponentActivity ->
        ActivityIap128RetainBinding.bind(findRootView(activity))
    }

    /**
     * This is an empty string when the intent has no from_event extra, so the tracking calls never
     * get null.
     */
    private val fromEvent: String by lazy { intent.getStringExtra("from_event").orEmpty() }

    /**
     * This is set only after a failed paywall load, and once it is true, onBackPressed ignores
     * every back press for the rest of this activity.
     */
    private var isBackBlocked = false

    override fun getLayoutId(): Int {
        return 2131492912
    }

    override fun finish() {
        // This runs for every way the page closes, including close, skip and the early finish in
        // the shouldShow branch.
        IapPageTracker.onPageFinish(fromEvent)
        super.finish()
    }

    override fun initView() {
        // Consumes clicks while the loading overlay is shown
        binding.blurView.setOnClickListener { }
        
        (binding.tvBadge.background as? Drawable)?.mutate()?.setAutoMirrored(true)

        binding.tvTitle.text = getString(2131952293, "80%")
        binding.tvDiscount.text = getString(2131951856, "80%")
        
        onSingleClick({
            finish()
        }, binding.ivClose)
        onSingleClick({
            finish()
        }, binding.tvSkip)
        onSingleClick({
            PaywallFlow.purchase(this@Iap128RetainActivity)
        }, binding.tvBuy)

        binding.tvPrice.text = ProductPrices.priceOf(TERMS_LINK)
        binding.tvOriginalPrice.apply {
            text = ProductPrices.priceOf(PRIVACY_LINK)
            // Adds strike-through to the flags already on the view rather than replacing them.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        val terms = getString(2131951779)
        val privacy = getString(2131952294)
        val fullString = getString(2131952401, terms, privacy)

        val spannableString = SpannableString(fullString).apply {
            setSpan(terms, { PolicyPages.openTerms(this@Iap128RetainActivity) }, { it.isUnderlineText = true })
            setSpan(privacy, { PolicyPages.openPrivacy(this@Iap128RetainActivity) }, { it.isUnderlineText = true })
        }

        binding.tvPolicy.apply {
            text = spannableString
            // LinkMovementMethod makes the click spans respond to taps, and the transparent
            // highlight hides the flash on tap.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        lifecycleScope.launch {
            val shouldShowPaywall = PaywallRepository.shouldShow()
            if (shouldShowPaywall) {
                finish()
                return@launch
            }
            RetainEvents.logShown(fromEvent)
            loadAndShowPaywall()
        }
    }

    private suspend fun loadAndShowPaywall() {
        // PaywallRepository.load runs on the IO dispatcher and returns whether loading succeeded,
        // and the views are then updated back on the lifecycle scope's main thread.
        val loadSuccess = withContext(Dispatchers.IO) {
            PaywallRepository.load()
        }
        
        if (!loadSuccess) {
            binding.loadingLayout.visibility = View.VISIBLE
            binding.blurView.visibility = View.VISIBLE
            isBackBlocked = true
            lifecycleScope.launch {
                PaywallFlow.show(this@Iap128RetainActivity)
            }
        } else {
            binding.contentLayout.alpha = 1f
            binding.loadingLayout.visibility = View.GONE
            binding.blurView.visibility = View.GONE
            PaywallRepository.update(false)
            // launchWhenResumed holds back the result flow until the activity is resumed, so it is
            // not shown while the activity is paused.
            lifecycleScope.launchWhenResumed {
                PaywallResultFlow.show(this@Iap128RetainActivity)
            }
        }
    }

    override fun onBackPressed() {
        if (isBackBlocked) {
            return
        }
        RetainEvents.logBackPressed(fromEvent)
        super.onBackPressed()
    }

    companion object {
        private val TERMS_LINK = IapProduct.Offer
        private val PRIVACY_LINK = IapProduct.Original

        fun createIntent(context: Context, fromEvent: String): Intent =
            Intent(context, Iap128RetainActivity::class.java)
                .putExtra("from_event", fromEvent)

        /**
         * Starts from here always use the fixed tag "afterguide", while createIntent lets other
         * callers pass their own fromEvent.
         */
        fun start(context: Context) {
            context.startActivity(createIntent(context, "afterguide"))
        }
    }
}
