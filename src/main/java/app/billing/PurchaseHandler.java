package app.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import app.ui.handlers.BaseIapActivity;
import app.ui.handlers.SubscriptionCallback;

import common.MessageDisplay;

import push.NotifyRunnable;

import com.android.billingclient.api.BillingResult;

import billing.SkuRegistry;
import iaperror.IapError;

import java.util.List;

/**
 * Handles billing results and purchase updates for one product on one activity.
 */
public final class PurchaseHandler {
    public final BaseIapActivity activity;
    public final String productId;
    public final SubscriptionCallback callback;

    public PurchaseHandler(
            BaseIapActivity activity,
            String productId,
            SubscriptionCallback callback) {

        this.activity = activity;
        this.productId = productId;
        this.callback = callback;
    }

    /**
     * Shows one of two messages depending on the result code.
     */
    public final void handleResult(BillingResult billingResult) {
        Activity activity = this.activity;
        // Code 1 shows its message through runOnUiThread because this may be called off the main
        // thread.
        if (billingResult.getResponseCode() == 1) {
            activity.runOnUiThread(new UiRunnable(activity, 0));
        } else {
            MessageDisplay.b(activity, 2131952601);
        }
    }

    /**
     * A purchase that could not start (no network, no product details, billing error): the failure
     * message.
     */
    public final void onFailure(IapError error) {
        MessageDisplay.b(activity, gps.speedometer.gpsspeedometer.odometer.R.string.iap_purchase_failed);
    }

    /**
     * Passes the purchases to the callback when the product id is in one of
     * the known product lists; otherwise posts a notice on the UI thread.
     */
    public final void handlePurchases(List<? extends Purchase> purchases) {
        RegionChecker.INSTANCE.getClass();

        // Only ids in either list reach the callback; an unknown id gets a notice instead of being
        // handled.
        if (!SkuRegistry.inAppSkus.contains(this.productId) &&
                !SkuRegistry.subscriptionSkus.contains(this.productId)) {
            this.activity.runOnUiThread(new NotifyRunnable(activity, 1));
        } else {
            callback.invoke(purchases);
        }
    }
}
