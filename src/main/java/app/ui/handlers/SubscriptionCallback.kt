/*
 * Purchase observer: it records a KeyEntry built from a string resource, processes a non-empty
 * purchase list on the IO dispatcher, then runs the callback, tracks the change and closes the
 * activity.
 */
package app.ui.handlers

import app.analytics.Analytics
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.R
import keys.KeyEntry
import keys.KeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Iap Purchase Observer
 */
internal class SubscriptionCallback(
    private val activity: BaseIapActivity,
    private val onComplete: (() -> Any?)?,
    private val productId: String
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val productList = result as List<com.android.billingclient.api.Purchase>?
        val string = activity.getString(R.string.speed_hint2)
        KeyStore.current = KeyEntry("*", string)
        // A null result is treated like an empty list and is only logged.
        if (!productList.isNullOrEmpty()) {
            activity.lifecycleScope.launch(
                Dispatchers.IO,
                block = PurchaseCoroutine(activity, productId, productList)
            )
        } else {
            Logger.tag("IapServerLog").info(" " + "当前支付列表为空")
        }
        onComplete?.invoke()

        Analytics.instance.track("subscribed_status_changed")
        // The activity finishes on every result, after the callback and tracking.
        activity.finish()
    }
}
