/*
 * Adapts a purchases-result callback into a call to the static mh.a handler, passing the stored
 * provider and function along with the billing result and list.
 */
package app.dispatch;

import billing.PurchasesListener;

import com.inmobi.media.mh;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class BillingListener implements PurchasesListener {
    public final mh provider;
    public final Function1 callback;

    /**
     * Argument order differs from field order: the function comes first and the provider second.
     */
    public BillingListener(Function1 function1, mh mhVar) {
        this.provider = mhVar;
        this.callback = function1;
    }

    @Override // billing.PurchasesListener
    public final void onResult(com.android.billingclient.api.a_2 result, List list) {
        mh.a(this.provider, this.callback, result, list);
    }
}
