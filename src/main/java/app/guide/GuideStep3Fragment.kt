/*
 * Shows a static guide page that demonstrates the speed warning with fixed sample values. The view
 * binding is created lazily from the fragment's view, so it is only valid while that view exists.
 * Each resume logs an analytics event. setupContent fills in the trip, speed and warning-limit
 * texts in mph or km/h depending on locale. It also registers a one-shot layout listener that
 * scales the warning background and icon from the screen image's measured width.
 */
package app.guide

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.FragmentGuide3Binding
import app.locale.LocaleUtils
import app.locale.Languages
import app.subscription.SubscriptionSku
import app.ui.handlers.StringUtils
import dashboard.fragment.BaseFragment
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import app.analytics.Analytics
import viewbinding.ViewBindingProperty as ViewBindingDelegate

class GuideStep3Fragment : BaseFragment() {
    val binding by ViewBindingDelegate(Guide3BindingFactory())

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first display; the id is built from the
        // subscription version key.
        val eventId = StringUtils.buildEventName(SubscriptionSku.versionKey, "guide3_show_", "_first", true)
        val eventName = "guide3_show_$eventId";
        Analytics.logEvent(eventName, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guide_3
    }

    override fun setupContent() {
        binding.titleText.text = getString(R.string.dashboard_is_your_tool,
            getString(R.string.dashboard_display_collection))

        binding.subtitleText.text = getString(R.string.current_distance, "37/45")

        // 39 × 60 + 12 = 2352 seconds, shown as 39 minutes 12 seconds.
        binding.durationDigitalView.setElapsedSeconds(39 * 60L + 12)

        // Only a locale that normalizes to the English code gets mph. In both branches the shown
        // speed exceeds the warning value: 86 over 85 mph, and 136 over 120 km/h.
        if (LocaleUtils.normalizeLanguageCode(Languages.currentLocale) == Languages.english.code) {
            binding.distanceDigitalView.setDistanceMeters(57.83f)
            binding.distanceUnit.text = SpeedAndDistanceUnitEnum.MPH.distanceUnit
            binding.speedText.setSpeedValue(86f)
            binding.speedUnit.text = SpeedAndDistanceUnitEnum.MPH.speedUnit
            binding.warnSpeedText.setSpeedValue(85f)
            binding.warnSpeedUnit.text = SpeedAndDistanceUnitEnum.MPH.speedUnit
        } else {
            binding.distanceDigitalView.setDistanceMeters(73.56f)
            binding.distanceUnit.text = SpeedAndDistanceUnitEnum.KMH.distanceUnit
            binding.speedText.setSpeedValue(136f)
            binding.speedUnit.text = SpeedAndDistanceUnitEnum.KMH.speedUnit
            binding.warnSpeedText.setSpeedValue(120f)
            binding.warnSpeedUnit.text = SpeedAndDistanceUnitEnum.KMH.speedUnit
        }

        // Once laid out, size the warning views relative to the screen image and pin the mask if it overflows
        binding.screenImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The callback can fire after the fragment view is destroyed, and binding is made
                // from requireView.
                if (view == null) {
                    return
                }

                // The listener is removed first, so the layout pass caused by the new params does
                // not resize the views again.
                binding.screenImage.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // When the screen image extends past the root's bottom, maskBottom's bottom is
                // tied to the parent (PARENT_ID is 0).
                if (binding.screenImage.bottom > binding.root.height) {
                    val params = binding.maskBottom.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomToBottom = 0
                    binding.maskBottom.layoutParams = params
                }

                run {
                    val params = binding.warnBg.layoutParams as ConstraintLayout.LayoutParams
                    // For example, a 300 px screen image gives a warning background 510 px wide.
                    params.width = (binding.screenImage.width * 1.7f).toInt()
                    binding.warnBg.layoutParams = params
                }

                run {
                    val params = binding.icWarn.layoutParams as ConstraintLayout.LayoutParams
                    // For example, 300 px × 0.5462 = 163.86, so the icon becomes 163 px wide.
                    params.width = (binding.screenImage.width * 0.5462f).toInt()
                    binding.icWarn.layoutParams = params
                }
            }
        })
    }

    /**
     * The delegate calls this with the fragment, so it only works once the fragment view has been
     * created.
     */
    class Guide3BindingFactory : (Fragment) -> FragmentGuide3Binding {
        override fun invoke(fragment: Fragment): FragmentGuide3Binding {
            return FragmentGuide3Binding.bind(fragment.requireView())
        }
    }
}
