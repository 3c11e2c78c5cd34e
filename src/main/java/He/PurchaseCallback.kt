/*
 * Logs the analytics events for a completed subscription purchase, and any kind other than 1 or 2
 * logs nothing. Each kind first sends version-keyed names built from SubscriptionSku.versionKey,
 * some of them passed through FloatHash.buildEventName. It then sends fixed names, each paired
 * with a category event under "subscription". Kind 1 needs an IapTestDiscount119Activity target to
 * read the product tag, while kind 2 never reads the target.
 */
package He

import app.analytics.Analytics
import app.subscription.SubscriptionSku
import app.ui.handlers.StringUtils as FloatHash
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity

/** Run after a paywall's purchase, by kind: 1 the discount offer's success events, 2 the guide paywall's. */
class PurchaseCallback(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                // The cast throws if kind 1 gets any other target, null included; the tag goes
                // into 8 of the 13 events logged below.
                val tag = (target as IapTestDiscount119Activity).getProductTag()
                // The inner call's result, built with "_first", is the outer call's first argument
                // with "_lifesale_first"; the whole is wrapped as "sub_success_" + result + "_" +
                // tag + "_first".
                Analytics.logEvent(
                    "sub_success_" + FloatHash.buildEventName(
                        FloatHash.buildEventName(SubscriptionSku.versionKey, "sub_success_", "_first", true),
                        "sub_success_", "_lifesale_first", true
                    ) + "_" + tag + "_first",
                    true
                )
                // Example: with versionKey "v2" and tag "t", this logs
                // "sub_success_v2_lifesale_t_first".
                Analytics.logEvent("sub_success_" + SubscriptionSku.versionKey + "_lifesale_" + tag + "_first", true)
                // From here on the version-keyed events pass false, where the two above passed
                // true.
                Analytics.logEvent("sub_success_" + SubscriptionSku.versionKey, false)
                Analytics.logEvent("sub_success_" + FloatHash.buildEventName(SubscriptionSku.versionKey, "sub_success_", "_lifesale", false) + "_" + tag, false)
                Analytics.logEvent("sub_success_" + SubscriptionSku.versionKey + "_lifesale_" + tag, false)
                // These names carry no version key, and each "_first" event is followed by a
                // category event of the same name without "_first".
                Analytics.logSimpleEvent("sub_success_first")
                Analytics.logCategoryEvent("subscription", "sub_success")
                Analytics.logSimpleEvent("sub_success_lifesale_first")
                Analytics.logCategoryEvent("subscription", "sub_success_lifesale")
                Analytics.logSimpleEvent("sub_success_" + tag + "_first")
                Analytics.logCategoryEvent("subscription", "sub_success_$tag")
                Analytics.logSimpleEvent("sub_success_lifesale_" + tag + "_first")
                Analytics.logCategoryEvent("subscription", "sub_success_lifesale_$tag")
            }
            2 -> {
                // Four nested calls, each result fed in as the next call's first argument, with
                // the suffixes "_first", "_year_first", "_guide_first" and "_year_guide_first" in
                // that order, all with true.
                Analytics.sendEvent(
                    "sub_success_" + FloatHash.buildEventName(
                        FloatHash.buildEventName(
                            FloatHash.buildEventName(
                                FloatHash.buildEventName(SubscriptionSku.versionKey, "sub_success_", "_first", true),
                                "sub_success_", "_year_first", true
                            ), "sub_success_", "_guide_first", true
                        ), "sub_success_", "_year_guide_first", true
                    ),
                    false
                )
                // Two nested calls with false, then "_year_guide" is appended outside them, unlike
                // the name above where the last suffix goes through buildEventName.
                Analytics.sendEvent(
                    "sub_success_" + FloatHash.buildEventName(
                        FloatHash.buildEventName(SubscriptionSku.versionKey, "sub_success_", "_year", false),
                        "sub_success_", "_guide", false
                    ) + "_year_guide",
                    false
                )
                // Same pairing as kind 1: each "_first" event for year, guide and year_guide is
                // followed by its category event.
                Analytics.logEvent("sub_success_first")
                Analytics.logCategoryEvent("subscription", "sub_success")
                Analytics.logEvent("sub_success_year_first")
                Analytics.logCategoryEvent("subscription", "sub_success_year")
                Analytics.logEvent("sub_success_guide_first")
                Analytics.logCategoryEvent("subscription", "sub_success_guide")
                Analytics.logEvent("sub_success_year_guide_first")
                Analytics.logCategoryEvent("subscription", "sub_success_year_guide")
            }
        }
    }
}
