/*
 * Supplies a lazily computed value chosen by kind. Kind 0 returns the location being edited, read
 * from a SearchHistoryFragment's arguments. Kind 1 logs a burst of subscription-success analytics
 * events for a discount purchase activity and returns Unit. Any other kind returns whatever lj.b
 * gives for the owner. Each branch casts owner directly, so owner must match the kind.
 */
package app.callbacks;

import app.util.StringUtils;

import android.os.Bundle;

import com.inmobi.media.lj;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity;

import app.analytics.Analytics;

import app.subscription.SubscriptionSku;

import app.model.CommonLocationModel;

import kotlin.Unit;

public final class EditLocationProvider implements Function0 {

    public final int kind;
    public final Object owner;


    public EditLocationProvider(final Object obj, final int value) {
        this.kind = value;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        if (kind == 0) {
            final SearchHistoryFragment.Companion companion = SearchHistoryFragment.companion;
            final Bundle arguments = ((SearchHistoryFragment) this.owner).g;
            // A fragment created without arguments, or without an "edit_location" entry, yields
            // null, so callers must handle an absent location.
            if (arguments != null) {
                return (CommonLocationModel) arguments.getParcelable("edit_location");
            }
            return null;
        }
        if (kind == 1) {
            final IapTestDiscount119Activity.Companion companion2 = IapTestDiscount119Activity.COMPANION;
            final IapTestDiscount119Activity iapTestDiscount119Activity = (IapTestDiscount119Activity) this.owner;

            iapTestDiscount119Activity.getClass();

            // Event names are concatenated from the current SKU and the activity's product tag;
            // with SKU "x" and tag "y", the next line logs "sub_success_x_lifesale_y_first".
            Analytics.logEvent("sub_success_" + StringUtils.replace(StringUtils.replace(SubscriptionSku.current(), "sub_success_", "_first", true), "sub_success_",
                    "_lifesale_first", true) + "_" + iapTestDiscount119Activity.getProductTag() + "_first", true);
            Analytics.logEvent("sub_success_" + SubscriptionSku.current() + "_lifesale_" + iapTestDiscount119Activity.getProductTag() + "_first", true);
            Analytics.logEvent("sub_success_" + SubscriptionSku.current(), false);
            Analytics.logEvent("sub_success_" + StringUtils.replace(SubscriptionSku.current(), "sub_success_", "_lifesale", false) + "_"
                    + iapTestDiscount119Activity.getProductTag(), false);
            Analytics.logEvent("sub_success_" + SubscriptionSku.current() + "_lifesale_" + iapTestDiscount119Activity.getProductTag(), false);

            // Fixed-name events follow, each paired with a category event under "subscription":
            // the generic names first, then names carrying the product tag.
            Analytics.logSimpleEvent("sub_success_first");
            Analytics.logCategoryEvent("subscription", "sub_success");
            Analytics.logSimpleEvent("sub_success_lifesale_first");
            Analytics.logCategoryEvent("subscription", "sub_success_lifesale");
            Analytics.logSimpleEvent("sub_success_" + iapTestDiscount119Activity.getProductTag() + "_first");
            Analytics.logCategoryEvent("subscription", "sub_success_".concat(iapTestDiscount119Activity.getProductTag()));
            Analytics.logSimpleEvent("sub_success_lifesale_" + iapTestDiscount119Activity.getProductTag() + "_first");
            Analytics.logCategoryEvent("subscription", "sub_success_lifesale_".concat(iapTestDiscount119Activity.getProductTag()));
            return Unit.INSTANCE;
        }
        final lj instance = (lj) this.owner;
        return lj.b(instance);
    }

}
