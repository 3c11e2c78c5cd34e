/*
 * Shows a time-limited discount paywall. setupContent first records show flags and analytics
 * events. It then fills in the discount text, flag image, price card and policy links, and either
 * runs a first-time loading phase or starts the countdown at once. In the loading phase the
 * content sits behind a loading layer and Back is ignored. refreshDiscountState then starts the
 * discount window, can sync purchases, reveals the content and hands off to
 * refreshSubscriptionState. That method updates the countdown once a second until the window runs
 * out or the screen finishes.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import flags.FeatureFlags
import app.ui.handlers.BaseIapActivity
import Mb.BackClickListener
import app.navigation.callbacks.ClickDispatchFunction1
import app.ui.handlers.ClickHandler
import app.callbacks3.LayoutRunnable
import app.billing.RegionChecker
import kotlinx.coroutines.delay
import Mb.ShapeClickListener
import app.subscription.SubscriptionSku
import app.billing.ProductIds
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.locale.Languages
import app.locale.LocaleUtils
import app.binding.ActivityIapTestDiscount119Binding
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty
import androidx.activity.ComponentActivity
import app.settings2.AppPreferences
import app.support.PurchaseStatus
import app.permission.LatLngParser
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import gps.speedometer.gpsspeedometer.odometer.R
import common.AppSettings
import ic.applyTextStyle
import ic.logAnalyticsEvent
import ic.logFbAnalyticsEvent
import ic.setFlag
import kotlinx.coroutines.launch

class IapTestDiscount119Activity : BaseIapActivity() {

    private val binding by ViewBindingProperty(IapTestDiscount119ViewBinder())
    /**
     * Fixed when the activity is built, so a later change to iapTestValue2 does not change the
     * offered product for this instance.
     */
    override val skuId = currentSkuId()
    /**
     * Stays -1 until setupContent reads the "from" extra; fromLabel turns it into the label used
     * in every flag and event name.
     */
    private var fromSource = -1
    /**
     * True only while the loading layer is up; onBackPressed ignores Back during that time.
     */
    private var isCountingDown = false

    /**
     * Any code not listed, including the default -1, gives "debug"; for example the guide paywall
     * passes 10, which gives "afterguide".
     */
    val fromLabel: String
        get() = when (fromSource) {
            1 -> "main"
            2 -> "navi"
            10 -> "afterguide"
            else -> "debug"
        }

    override fun onBackPressed() {
        // Returning before super means Back neither closes the screen nor logs a pass-click while
        // loading.
        if (isCountingDown) return
        super.onBackPressed()
        "sub_pass_click_${fromLabel}_first".logAnalyticsEvent()
        "subscription".logFbAnalyticsEvent("sub_pass_click_$fromLabel")
        // The two pass-click flags differ only in their "_first" suffix and in the overwrite mode.
        setFlag(
            "sub_pass_click_${SubscriptionSku.versionCode()}_${fromLabel}_first",
            overwrite = true
        )
        setFlag(
            "sub_pass_click_${SubscriptionSku.versionCode()}_${fromLabel}",
            overwrite = false
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_iap_test_discount119

    override fun setupContent() {
        // Buyers leave before any show flag or event is recorded, so they are never counted as
        // having seen the offer.
        if (PurchaseStatus.isPurchased()) {
            finish()
            return
        }

        fromSource = intent.getIntExtra("from", -1)
        // versionKey is only filled from the stored test value when nothing has set it yet.
        if (SubscriptionSku.versionKey.isEmpty()) {
            SubscriptionSku.versionKey = AppPreferences.iapTestValue2
        }
        // "Y3" gives 3, and any other key, including an empty one, gives -1, which makes flag
        // names such as "sub_show_-1_first".
        val flagLevel = when (SubscriptionSku.versionKey) {
            "Y1" -> 1
            "Y2" -> 2
            "Y3" -> 3
            else -> -1
        }
        setFlag("sub_show_${flagLevel}_first", overwrite = true)
        setFlag("sub_show_${flagLevel}_${fromLabel}_first", overwrite = true)

        setFlag("sub_show_$flagLevel", overwrite = false)
        setFlag("sub_show_${flagLevel}_$fromLabel", overwrite = false)
        "sub_show_${fromLabel}_first".logAnalyticsEvent()
        "subscription".logFbAnalyticsEvent("sub_show_$fromLabel")
        "sub_show_first".logAnalyticsEvent()
        "subscription".logFbAnalyticsEvent("sub_show")

        // Any click listener makes the view clickable, so while the blur is visible it takes taps
        // meant for the views beneath it.
        binding.blurView.setOnClickListener(ShapeClickListener())

        // Both texts carry the same percent; with the v3 product this is "50%", otherwise "60%".
        binding.tvDiscount.text = getString(
            R.string.iap_30_up_to_percent_off_pro_features,
            discountPercent()
        )
        binding.tvOfferTitle.text = getString(
            R.string.limited_time_special_offer_percent_off_ends_in,
            discountPercent()
        )

        // The current locale is normalised before matching, and any language without its own flag
        // falls back to the English one.
        binding.ivFlag.setImageResource(
            with(LocaleUtils.normalizeLanguageCode(Languages.currentLocale)) {
                when (this) {
                    Languages.english.code -> R.drawable.flag_en
                    Languages.spanish.code -> R.drawable.flag_es
                    Languages.russian.code -> R.drawable.flag_ru
                    Languages.portuguese.code -> R.drawable.flag_pt
                    Languages.turkish.code -> R.drawable.flag_tr
                    Languages.polish.code -> R.drawable.flag_pl
                    Languages.french.code -> R.drawable.flag_fr
                    Languages.italian.code -> R.drawable.flag_it
                    Languages.arabic.code -> R.drawable.flag_ar
                    Languages.german.code -> R.drawable.flag_de
                    Languages.simplifiedChinese.code -> R.drawable.flag_zh
                    Languages.traditionalChinese.code -> R.drawable.flag_zh_tr
                    Languages.korean.code -> R.drawable.flag_ko
                    Languages.persian.code -> R.drawable.flag_fa
                    Languages.indonesian.code -> R.drawable.flag_in
                    Languages.dutch.code -> R.drawable.flag_nl
                    Languages.japanese.code -> R.drawable.flag_ja
                    Languages.thai.code -> R.drawable.flag_th
                    Languages.vietnamese.code -> R.drawable.flag_vi
                    Languages.malay.code -> R.drawable.flag_ms
                    else -> R.drawable.flag_en
                }
            }
        )

        binding.tvSkip.applyTextStyle()

        binding.ivClose.setOnClickListener(BackClickListener(this, 0))
        LatLngParser.setClickListener(ClickDispatchFunction1(this, 3), binding.tvLink)
        LatLngParser.setClickListener(ClickHandler(this, 2), binding.tvSkip)
        val tip = getString(R.string.benefits_of_premium)
        val title = getString(R.string.immersive_theme)
        binding.discountCardView.setTitleAndSubtitle(title, tip, true)
        // currentSkuId is read again here, and each price lookup is given a fixed dollar string as
        // its default.
        val discountPrice = if (currentSkuId() == ProductIds.id_iap_v3) {
            RegionChecker.getPrice(ProductIds.id_iap_v3, "\$24.99")
        } else {
            RegionChecker.getPrice(ProductIds.id_iap_v2, "\$19.99")
        }
        // The regular product's price is passed along with the discounted one so the card shows
        // both.
        val originalPrice = RegionChecker.getPrice(ProductIds.id_iap_regular, "\$49.99")
        binding.discountCardView.setRightTitles(discountPrice, originalPrice)

        val termsOfServiceText = getString(R.string.terms_of_service)
        val privacyPolicyText = getString(R.string.privacy_policy)
        val spannableString = SpannableString(
            getString(
                R.string.agree_to_terms_of_service_and_privacy_policy,
                termsOfServiceText,
                privacyPolicyText
            )
        )
        // Each span goes on the first occurrence of its link text in the formatted sentence, so
        // the translated template must contain both texts.
        val startIndex = spannableString.indexOf(termsOfServiceText, startIndex = 0)
        val endIndex = startIndex + termsOfServiceText.length
        val startIndex3 = spannableString.indexOf(privacyPolicyText, startIndex = 0)
        val endIndex3 = startIndex3 + privacyPolicyText.length
        spannableString.setSpan(
            object : ClickableSpan() {
                // Tapping the terms-of-service words calls openPolicy.
                override fun onClick(widget: View) {
                    openPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color =
                        getColor(R.color.common_primary) // Thiết lập màu của ClickableSpan ở đây
                }
            },
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                // Tapping the privacy-policy words calls showSnackbar.
                override fun onClick(widget: View) {
                    showSnackbar()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color =
                        getColor(R.color.common_primary) // Thiết lập màu của ClickableSpan ở đây
                }
            },
            startIndex3,
            endIndex3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPolicy.text = spannableString
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; a highlight
        // colour of 0 is fully transparent, so no tap highlight is drawn.
        binding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPolicy.highlightColor = 0
        binding.discountCardView.setHasTag(true)
        binding.discountCardView.isSelected = true
        // Posting queues the runnable after the root view's pending layout instead of running it
        // during setup.
        binding.root.post(LayoutRunnable(binding, 0))

        // A value of -1 marks the first showing, which goes through the loading phase; otherwise
        // the content is revealed at once.
        if (AppPreferences.discountStartTime2 == -1L) {
            binding.loadingLayout.visibility = View.VISIBLE
            binding.blurView.visibility = View.VISIBLE
            isCountingDown = true
            // Both coroutines run in lifecycleScope, so they are cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                refreshDiscountState(refreshIap = true)
            }
        } else {
            binding.contentLayout.alpha = 1f
            binding.loadingLayout.visibility = View.GONE
            binding.blurView.visibility = View.GONE
            lifecycleScope.launch {
                refreshSubscriptionState()
            }
        }
    }

    /** The offered product (see [currentSkuId]). */
    val mode: String get() = skuId

    /** Where the screen was opened from, for the purchase events. */
    fun step(): String = fromLabel

    fun getProductTag(): String = "lifesale_$fromLabel"

    /**
     * Starts the discount window on the first showing (its countdown runs from then), syncs the
     * purchases when [refreshIap], then shows the offer and lets Back work again.
     */
    suspend fun refreshDiscountState(refreshIap: Boolean) {
        // The start time is written only once, so reopening the screen continues the same window
        // instead of restarting it.
        if (AppPreferences.discountStartTime == -1L) {
            AppPreferences.discountStartTime = System.currentTimeMillis()
        }
        if (refreshIap) {
            RegionChecker.checkIap(this)
        }
        binding.loadingLayout.visibility = View.GONE
        binding.blurView.visibility = View.GONE
        binding.contentLayout.alpha = 1f
        // Cleared before the countdown begins so Back works while the timer runs.
        isCountingDown = false
        refreshSubscriptionState()
    }

    /** Closes the screen once the user owns a product; otherwise counts the offer's time down. */
    suspend fun refreshSubscriptionState() {
        // A purchase made earlier closes the screen before any countdown starts.
        if (PurchaseStatus.isPurchased()) {
            finish()
            return
        }
        // Each pass recomputes from the wall clock rather than subtracting a second, so delays in
        // the loop do not add drift; it stops at zero or once finishing.
        while (!isFinishing) {
            val left = discountTimeLeft(AppPreferences.discountStartTime, System.currentTimeMillis())
            binding.tvCountdown.text = formatCountdown(left)
            if (left <= 0L) break
            delay(1000L)
        }
    }

    companion object {
        /** How long the discount lasts from its first showing. */
        const val DISCOUNT_WINDOW_MS = 24 * 60 * 60 * 1000L

        /** Time left of the discount window begun at [startTime] (never negative). */
        @JvmStatic
        fun discountTimeLeft(startTime: Long, now: Long): Long =
            if (startTime <= 0L) DISCOUNT_WINDOW_MS else (startTime + DISCOUNT_WINDOW_MS - now).coerceIn(0L, DISCOUNT_WINDOW_MS)

        /** "HH:MM:SS" of [ms]. */
        @JvmStatic
        fun formatCountdown(ms: Long): String {
            // Integer division drops partial seconds, so 1,999 ms shows "00:00:01". Hours do not
            // wrap, so the full window reads "24:00:00".
            val s = ms / 1000
            // Locale.US keeps the digits in ASCII whatever the device language.
            return String.format(java.util.Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        }

        fun discountPercent(): String {
            // Only the v3 product gets 50%; every other SKU shows 60%.
            val rawPercent = when (currentSkuId()) {
                ProductIds.id_iap_v3 -> "50%"
                else -> "60%"
            }
            val app: BaseApplication = AppSettings.application as BaseApplication
            return if (rawPercent.isEmpty()) {
                ""
            } else if (FeatureFlags.isRtl("locale", Languages.currentLocale)) {
                // Right-to-left mark so the percentage renders correctly in RTL locales
                "\u200f" + rawPercent
            } else {
                rawPercent
            }
        }

        fun currentSkuId(): String {
            // Only the stored value "Y3" selects the v3 product; anything else, including an unset
            // value, falls back to v2.
            return when (AppPreferences.iapTestValue2) {
                "Y3" -> ProductIds.id_iap_v3
                else -> ProductIds.id_iap_v2
            }
        }
    }

}
