/*
 * Shows a discount paywall with a fixed 60% figure, an icon chosen from the saved app-icon
 * preference, a single preselected plan card, and tappable terms and privacy links. setupViews
 * does all the work in one pass. Close and continue taps go to listener objects, and the terms
 * text gets two ClickableSpans that call openTerms and openPrivacyPolicy.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.property.ActivityViewBindingProperty
import appicon.AppIcon
import app.ui.handlers.BaseActivity
import gps.speedometer.gpsspeedometer.odometer.R
import listeners.DebugClickListener
import listeners.DiscountContinueClickListener
import prefs.Prefs

class IapTestDiscount119DebugActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_iap_test_discount_119

    val binding by ActivityViewBindingProperty(IapTestDiscount119ViewBinder())

    override fun setupViews() {
        binding.ivClose.setOnClickListener(DebugClickListener())

        // 大字：固定60% OFF
        binding.tvOff.text = getString(R.string.iap_off,"60%")

        // 说明文案：format成固定百分比
        val fmt = getString(R.string.iap_subscribe_number,"60%")
        binding.tvDesc.text = fmt

        // Icon：按当前应用图标选择
        val useNote = Prefs.getString(AppIcon.SELECTED_KEY)
        val icon = when (useNote) {
            AppIcon.SPEEDOMETER.alias -> R.drawable.icon_speedometer
            AppIcon.ANIMALS.alias -> R.drawable.icon_animals
            AppIcon.BUBBLE.alias -> R.drawable.icon_bubble
            AppIcon.CAR.alias -> R.drawable.icon_car
            AppIcon.BUS.alias -> R.drawable.icon_bus
            AppIcon.MOTOR.alias -> R.drawable.icon_motor
            AppIcon.PLANE.alias -> R.drawable.icon_plane
            AppIcon.ROCKETSHIP.alias -> R.drawable.icon_rocketship
            AppIcon.BATTERY.alias -> R.drawable.icon_battery
            AppIcon.BATTERY_B.alias -> R.drawable.icon_battery_b
            AppIcon.LEVEL.alias -> R.drawable.icon_level
            AppIcon.LEVEL_A.alias -> R.drawable.icon_level_a
            AppIcon.COMPASS.alias -> R.drawable.icon_compass
            AppIcon.BABY.alias -> R.drawable.icon_baby
            AppIcon.AVOCADO.alias -> R.drawable.icon_avocado
            AppIcon.ODOMETER.alias -> R.drawable.icon_odometer
            AppIcon.CARBUBBLE.alias -> R.drawable.icon_carbubble
            AppIcon.BOTTLE.alias -> R.drawable.icon_bottle
            AppIcon.BURGER.alias -> R.drawable.icon_burger
            AppIcon.ODOMETER_B.alias -> R.drawable.icon_odometer_b
            else -> R.drawable.icon_speedometer
        }
        binding.ivIcon.setImageResource(icon)

        binding.btnContinue.setOnClickListener(DiscountContinueClickListener(this, 1))

        // 底部条款
        val terms = getString(R.string.common_terms_of_service)
        val privacy = getString(R.string.common_privacy_policy)
        val full = SpannableString(getString(R.string.common_terms_privacy_template, terms, privacy))
        // Each span covers the first occurrence of its phrase in the formatted template, so both
        // phrases must appear there exactly as fetched.
        val tStart = full.indexOf(terms)
        val tEnd = tStart + terms.length
        val pStart = full.indexOf(privacy)
        val pEnd = pStart + privacy.length
        full.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) { openTerms() }
            override fun updateDrawState(ds: TextPaint) { super.updateDrawState(ds); ds.color = getColor(R.color.colorAccent) }
        }, tStart, tEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        full.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) { openPrivacyPolicy() }
            override fun updateDrawState(ds: TextPaint) { super.updateDrawState(ds); ds.color = getColor(R.color.colorAccent) }
        }, pStart, pEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTerms.text = full
        // Taps on the spans only reach onClick with LinkMovementMethod set. Highlight color 0 then
        // hides the tap highlight.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.setHighlightColor(0)

        // 套餐卡片：has_tag = true, selected = true
        binding.cardPlan.setHasTag(true)
        binding.cardPlan.setSelected(true)
    }
}
