/*
 * Base activity for purchase screens. It starts a billing flow for a product, restores earlier
 * purchases behind a progress dialog, opens the policy page tagged with the device locale, and
 * checks purchase state on IO when data is initialised. makePurchase checks the debug flag, the
 * network and the cached product details in turn. It reports each failure through a
 * PurchaseHandler with a numbered IapError, and otherwise queues a LaunchBillingFlowTask on the
 * shared billing manager. The companion picks the product from a stored test-group value.
 * progressDialog is shared by restorePurchases and dismissProgressDialog.
 */
package app.ui.handlers

import app.analytics.Analytics
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.billing.ProductIds
import app.billing.PurchaseHandler
import app.billing.RegionChecker
import app.settings2.AppPreferences
import app.settings2.DebugConfig
import app.support.SpeedUtils
import billing.BillingStore
import billing.client.BillingClientManager as BillingManager
import billingcore.LaunchBillingFlowTask
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.BillingFlowParams
import H.ConsentLogger
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.MyPolicyActivity
import iap.IapManager
import iap.SkuPurchaseListener
import iaperror.IapError
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.MessageDisplay
import app.network2.NetworkUtils
import snackbar.SnackbarHelper

abstract class BaseIapActivity : BaseActivity() {

    /**
     * Set only by restorePurchases, and cleared by dismissProgressDialog only if it was showing at
     * the time.
     */
    var progressDialog: ProgressDialog? = null

    /** The yearly product this user's test group is offered, and its price. */
    open val skuId: String get() = getSkuId()
    /**
     * Both getters recompute on every read, so a change to the stored test value takes effect on
     * the next access.
     */
    val price: String get() = getPrice()

    fun showSnackbar() {
        SnackbarHelper.show(this, getString(R.string.single_iap_snackbar), ContextCompat.getColor(this, R.color.colorPrimary))
    }

    fun openPolicy() {
        val title = getString(R.string.mytrip__pp_bt)

        val tintColor = ContextCompat.getColor(this, R.color.colorPrimary)
        val intent = Intent(this, MyPolicyActivity::class.java)

        var lang = ""
        val locale: Locale? = resources.configuration.locale
        // The also assigns the language to lang inside the condition. With language en and country
        // US the suffix becomes ?lang=en_US, with only fr it becomes ?lang=fr, and with no locale
        // or no language it stays empty.
        if (locale != null && !TextUtils.isEmpty(locale.language.also { lang = it })) {
            val country: String = locale.country
            if (!TextUtils.isEmpty(country)) {
                lang = "$lang" + "_" + country
            }
            lang = "?lang=$lang"
        }

        intent.putExtra("url", "https://policy.example/terms.html$lang")
        intent.putExtra("color", tintColor)
        intent.putExtra("email", "feedback@mail.example")
        intent.putExtra("title", title)
        intent.putExtra("dark",true)
        startActivity(intent)

        ConsentLogger.get().log("Consent: open Policy Activity")
    }

    fun makePurchase(productId: String, callback: (() -> Any?)?) {
        // The wrapper carries this activity and the product id, and it is handed to every path
        // below, both the debug shortcut and the PurchaseHandler used for success and failure.
        val callback2 = SubscriptionCallback(this, callback, productId)
        // Debug mode skips billing entirely: it marks the debug purchase as done and invokes the
        // wrapper at once with null.
        if (DebugConfig.isDebugPurchase) {
            DebugConfig.debugPurchased = true
            callback2.invoke(null)
        } else {
            IapManager.prepare()
            val context = this
            val gaId = RegionChecker.gaId
            val adId = RegionChecker.adId
            val purchaseHandler = PurchaseHandler(this, productId, callback2)
            var isNetworkConnected = false

            if (NetworkUtils.isNetworkConnected(context)) {
                isNetworkConnected = true
            }
            // Failures are reported to the handler, not thrown: code 1 for no network, 2 for
            // missing cached details, and 4 for any exception while building or queuing the flow.
            if (!isNetworkConnected) {
                Log.d("IapManager", "net error")
                val networkError =
                    IapError(1, "iap network error")
                purchaseHandler.onFailure(networkError)
            } else {
                // getSkuDetail returns synchronously, and a null result ends this attempt with
                // code 2 instead of waiting for details to arrive.
                val skuDetail: SkuDetail? = BillingStore.getSkuDetail(productId)
                if (skuDetail == null) {
                    Log.d("IapManager", "makePurchase stop, skuDetails is null, try again later")
                    val missingDetailError =
                        IapError(
                            2,
                            "makePurchase stop, skuDetails is null, try again later"
                        )
                    purchaseHandler.onFailure(missingDetailError)
                } else {
                    try {
                        val offerToken: String =
                            IapManager.getOfferToken(skuDetail.productDetails)
                        val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> =
                            ArrayList()
                        val paramsBuilder =
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                        paramsBuilder.setProductDetails(skuDetail.productDetails)
                        // The token is set only when it is non-empty; an empty string leaves the
                        // builder's offer token unset.
                        if (offerToken.isNotEmpty()) {
                            paramsBuilder.setOfferToken(offerToken)
                        }
                        val productDetailsParams: BillingFlowParams.ProductDetailsParams = paramsBuilder.build()
                        productDetailsParamsList.add(productDetailsParams)
                        val billingManager =
                            BillingManager.getInstance()
                        val purchaseListener = SkuPurchaseListener(
                            skuDetail, purchaseHandler
                        )
                        // Holding the manager's lock while swapping the listener and queuing the
                        // task keeps another caller that locks the same instance from replacing
                        // the listener between those two steps.
                        synchronized(billingManager) {
                            val applicationContext: Context = applicationContext
                            BillingManager.log(
                                applicationContext,
                                "startBilling"
                            )
                            billingManager.purchaseListener = purchaseListener
                            // The task goes through runWhenReady, so the purchase outcome reaches
                            // the caller through purchaseListener rather than as a return value of
                            // this method.
                            billingManager.runWhenReady(applicationContext, LaunchBillingFlowTask(
                                billingManager,
                                productDetailsParamsList,
                                gaId,
                                applicationContext,
                                adId,
                                context,
                                purchaseListener
                            ))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("IapManager", "makePurchase startBilling exception")
                        val billingError =
                            IapError(
                                4,
                                "makePurchase startBilling exception"
                            )
                        purchaseHandler.onFailure(billingError)
                    }
                }
            }
        }
    }

    fun restorePurchases() {
        // Runs on the main dispatcher because it creates and dismisses a dialog. The first dismiss
        // closes any earlier dialog before the field is overwritten.
        lifecycleScope.launch(Dispatchers.Main) {
            dismissProgressDialog()
            progressDialog = ProgressDialog.show(this@BaseIapActivity, null, getString(R.string.mytrip_iap_restore_msg))
            progressDialog?.setCancelable(true)
            RegionChecker.restore(this@BaseIapActivity)
            // The dialog is dismissed as soon as restore returns, before the result is checked.
            dismissProgressDialog()
            try {
                // On success, sends the analytics event and finishes this activity; on failure,
                // leaves it open with a message. Exceptions in either branch are printed, not
                // rethrown.
                if (RegionChecker.isPurchased()) {
                    MessageDisplay.showSuccess(this@BaseIapActivity, R.string.iap_purchase_restore_success)
                    Analytics.getInstance().send("subscribed_status_changed")
                    finish()
                } else {
                    MessageDisplay.showFailure(this@BaseIapActivity, R.string.theme_restore_failed)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Final, so subclasses cannot replace this resume hook that notifies SpeedUtils.
     */
    final override fun onResume() {
        super.onResume()
        SpeedUtils.onActivityResumed(this)
    }


    /**
     * The check runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the
     * activity is destroyed first.
     */
    final override fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            RegionChecker.checkIap(this@BaseIapActivity)
        }
    }

    fun dismissProgressDialog() {
        try {
            // The field is nulled only when the dialog was showing; a dialog that is already
            // hidden stays referenced until a later call finds it showing.
            if (progressDialog != null && progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val NONE2 = 0

        // The "Y2" and "Y3" test groups get the variant product.
        fun getSkuId(): String {
            // Any value other than those two selects defaultSku.
            return if (AppPreferences.getIapTestValue2() != "Y2" && AppPreferences.getIapTestValue2() != "Y3") {
                ProductIds.defaultSku
            } else {
                ProductIds.variantSku
            }
        }

        fun getPrice(): String {
            // Example: a stored value of Y3 selects variantSku, so the lookup passes variantSku
            // with $29.99; any other value passes defaultSku with $24.99.
            return if (getSkuId() == ProductIds.variantSku) {
                RegionChecker.getLocalPrice(ProductIds.variantSku, "$29.99")
            } else {
                RegionChecker.getLocalPrice(ProductIds.defaultSku, "$24.99")
            }
        }


    }
}
