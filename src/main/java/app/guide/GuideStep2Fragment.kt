/*
 * Shows one static guide page filled with fixed sample trip values. The view binding is created
 * lazily from the fragment's view, so it may only be used once that view exists. Each resume logs
 * an analytics event. setupContent fills the texts, picks miles or kilometres artwork by locale,
 * and registers a one-shot layout listener. Once layout is done, that listener sizes the dashboard
 * image against the screen image.
 */
package app.guide

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.FragmentGuide2Binding
import app.locale.LocaleUtils
import app.locale.Languages
import app.subscription.SubscriptionSku
import app.ui.handlers.StringUtils
import com.bumptech.glide.Glide
import dashboard.fragment.BaseFragment
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import app.analytics.Analytics
import viewbinding.ViewBindingProperty as ViewBindingDelegate

class GuideStep2Fragment : BaseFragment() {
    val binding by ViewBindingDelegate(Guide2BindingFactory())

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first display; the id is built from the
        // subscription version key.
        val eventId = StringUtils.buildEventName(SubscriptionSku.versionKey, "guide2_show_", "_first", true)
        val eventName = "guide2_show_$eventId";
        Analytics.logEvent(eventName, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guide_2
    }

    override fun setupContent() {
        binding.titleText.text = getString(R.string.dashboard_is_your_tool,
            getString(R.string.dashboard_display_collection))

        // This is fixed sample text for the page, not real trip data.
        binding.subtitleText.text = getString(R.string.current_distance, "37/45")

        // 39 × 60 + 12 = 2352 seconds, shown as 39 minutes 12 seconds.
        binding.durationDigitalView.setElapsedSeconds(39 * 60L + 12)

        // Only a locale that normalizes to the English code gets mph units and artwork; every
        // other language gets kilometres.
        if (LocaleUtils.normalizeLanguageCode(Languages.currentLocale) == Languages.english.code) {
            binding.distanceDigitalView.setDistanceMeters(43.59f)
            binding.distanceUnit.text = SpeedAndDistanceUnitEnum.MPH.distanceUnit
            Glide.with(this@GuideStep2Fragment).load(R.drawable.star_secondary_view_mph)
                .into(binding.dashboardView)
        } else {
            binding.distanceDigitalView.setDistanceMeters(73.56f)
            binding.distanceUnit.text = SpeedAndDistanceUnitEnum.KMH.distanceUnit
            Glide.with(this@GuideStep2Fragment).load(R.drawable.star_secondary_view_kmph)
                .into(binding.dashboardView)
        }

        // Once laid out, size the dashboard relative to the screen image and pin the mask if it overflows
        binding.screenImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The callback can arrive after the view is gone, and binding is made from
                // requireView.
                if (view == null) {
                    return
                }

                // The listener is removed before the params change, because setting layoutParams
                // triggers another layout pass that would call this again.
                binding.screenImage.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // When the screen image runs past the root's bottom, maskBottom is anchored to the
                // parent's bottom; 0 is ConstraintLayout's PARENT_ID.
                if (binding.screenImage.bottom > binding.root.height) {
                    val params = binding.maskBottom.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomToBottom = 0
                    binding.maskBottom.layoutParams = params
                }

                val params = binding.dashboardView.layoutParams as ConstraintLayout.LayoutParams
                // For example, a 300 px wide screen image gives a dashboard width of 401 px (401.7
                // truncated).
                params.width = (binding.screenImage.width * 1.339f).toInt()
                binding.dashboardView.layoutParams = params
            }
        })
    }

    /**
     * The delegate calls this with the fragment, so it only works once the fragment view has been
     * created.
     */
    class Guide2BindingFactory : (Fragment) -> FragmentGuide2Binding {
        override fun invoke(fragment: Fragment): FragmentGuide2Binding {
            return FragmentGuide2Binding.bind(fragment.requireView())
        }
    }
}
