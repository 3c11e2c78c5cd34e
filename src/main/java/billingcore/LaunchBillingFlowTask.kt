package billingcore

import android.app.Activity
import android.content.Context
import billing.client.BillingClientManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Starts the Play purchase flow for [params] from [activity], tagged with the analytics and
 * advertising ids. A flow that does not start is reported to [listener] at once.
 */
class LaunchBillingFlowTask(
    val manager: BillingClientManager,
    val params: List<BillingFlowParams.ProductDetailsParams>,
    val accountId: String,
    val context: Context,
    val profileId: String,
    val activity: Activity,
    val listener: PurchasesUpdatedListener,
) : Runnable {
    override fun run() {
        val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(params)
        if (accountId.isNotEmpty()) builder.setObfuscatedAccountId(accountId)
        if (profileId.isNotEmpty()) builder.setObfuscatedProfileId(profileId)
        val result = manager.client(context).launchBillingFlow(activity, builder.build())
        BillingClientManager.log(context, "launchBillingFlow: ${result.responseCode}")
        if (result.responseCode != BillingClient.BillingResponseCode.OK && manager.purchaseListener !== listener) {
            listener.onPurchasesUpdated(result, null)
        }
    }
}
