/*
 * Every billing call goes through runWhenReady. It runs the task at once on a ready client.
 * Otherwise it queues the task and starts at most one connection, whose result either runs the
 * whole queue or reports the failure to callback. queryPurchases chains the in-app and
 * subscription queries and delivers them merged, and syncPurchases makes that a suspend call.
 * Purchase results reach whatever purchaseListener holds when they arrive.
 */
package billing.client

import android.app.Activity
import android.content.Context
import android.util.Log
import callbacks.BillingCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Told when billing could not start or a needed feature is missing. */
fun interface InitFailureListener {
    fun e(message: String)
}

/** Answer of [BillingClientManager.checkSupport]: tells [listener] when subscriptions are not supported. */
class SupportCheckListener(
    val manager: BillingClientManager,
    val listener: InitFailureListener,
    val context: Context,
) {
    /**
     * Any code other than OK is passed on to the listener as a message with the code and the debug
     * text.
     */
    fun onResult(result: BillingResult) {
        BillingClientManager.trace(context, "checkSupportFeature result: ${result.responseCode}")
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            listener.e("subscriptions not supported: ${result.responseCode} ${result.debugMessage}")
        }
    }
}

/**
 * The app's billing wrapper around one Play [BillingClient]: connects on demand, runs the queued
 * tasks once connected, queries product details and purchases, and hands purchase-flow results to
 * [purchaseListener]. (Also named iap.BillingManager and billingcore.BillingManager by callers.)
 */
class BillingClientManager private constructor() {
    /**
     * Built once by client() and then reused; pending and connecting are only touched while
     * holding this object's lock.
     */
    private var client: BillingClient? = null
    /**
     * Tasks waiting for the connection in progress. The connection's answer empties it whether
     * setup worked or not, so after a failure these tasks are dropped, not retried.
     */
    private val pending = ArrayList<Runnable>()
    /**
     * True while a startConnection is outstanding, so later callers only add their task to pending
     * instead of connecting again.
     */
    private var connecting = false

    /** Told of the outcome of the current purchase flow. */
    @Volatile
    var purchaseListener: PurchasesUpdatedListener? = null

    /**
     * Set by initialize. It is the only party told when connection setup fails, and only the
     * latest value is told.
     */
    @Volatile
    var callback: BillingCallback? = null

    /**
     * Synchronized so two threads cannot build two clients. The builder's listener reads
     * purchaseListener on each result, so callers can swap it without rebuilding the client.
     */
    @Synchronized
    fun client(context: Context): BillingClient =
        client ?: BillingClient.newBuilder(context.applicationContext)
            .setListener { result, purchases -> purchaseListener?.onPurchasesUpdated(result, purchases) }
            .enablePendingPurchases()
            .build()
            .also { client = it }

    /** Runs [task] once the client is connected, connecting first when needed. */
    fun runWhenReady(context: Context, task: Runnable) {
        // Fast path without the lock: on a ready client the task runs on the caller's thread.
        val c = client(context)
        if (c.isReady) {
            task.run()
            return
        }
        // Adding the task and checking the flag happen in one locked step, so of several callers
        // arriving before the connection only the first starts it.
        synchronized(this) {
            pending.add(task)
            if (connecting) return
            connecting = true
        }
        trace(context, "startConnection")
        c.startConnection(BillingClientStateListener { result ->
            val tasks: List<Runnable>
            // The queue is copied and cleared under the lock, then run outside it, so a task that
            // queues more work does not change the list being iterated.
            synchronized(this) {
                connecting = false
                tasks = ArrayList(pending)
                pending.clear()
            }
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                tasks.forEach { it.run() }
            } else {
                trace(context, "setup failed: ${result.responseCode} ${result.debugMessage}")
                // On failure the queued tasks never run, so callbacks passed to those tasks are
                // not called; only this field's callback hears of it.
                callback?.onInitFailed(result.debugMessage)
            }
        })
    }

    /** Connects and reports the account's purchases to [callback]. */
    fun initialize(activity: Activity, callback: BillingCallback) {
        // Stored before connecting so a failed setup reports to this callback.
        this.callback = callback
        runWhenReady(activity.applicationContext, Runnable { queryPurchases(activity.applicationContext, callback) })
    }

    /** Queries the owned in-app and subscription products and hands them, together, to [callback]. */
    fun queryPurchases(context: Context, callback: BillingCallback) {
        runWhenReady(context, Runnable {
            val c = client(context)
            // Purchase? elements to match BillingCallback.onQueryPurchaseResult's parameter type.
            val all = ArrayList<Purchase?>()
            // The subscription query starts inside the in-app answer, so both results are at hand
            // together. If either code is not OK, no purchases are delivered and onError names
            // both codes, such as "queryPurchases: 0/3".
            c.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { r1, inApp ->
                c.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { r2, subs ->
                    if (r1.responseCode != BillingClient.BillingResponseCode.OK || r2.responseCode != BillingClient.BillingResponseCode.OK) {
                        callback.onError("queryPurchases: ${r1.responseCode}/${r2.responseCode}")
                    } else {
                        all.addAll(inApp)
                        all.addAll(subs)
                        callback.onQueryPurchaseResult(all)
                    }
                }
            }
        })
    }

    /** [queryPurchases] that returns once [callback] has been told. */
    suspend fun syncPurchases(context: Context, callback: BillingCallback) = suspendCoroutine { cont ->
        var done = false
        // Guards against resuming the continuation twice, which suspendCoroutine does not allow,
        // should more than one callback method fire.
        fun finish() {
            if (!done) {
                done = true
                cont.resume(Unit)
            }
        }
        // Each outcome reaches the caller's callback before the coroutine resumes, so its handling
        // is done when syncPurchases returns.
        queryPurchases(context, object : BillingCallback {
            override fun onQueryPurchaseResult(p1: ArrayList<Purchase?>?) {
                callback.onQueryPurchaseResult(p1)
                finish()
            }

            override fun onInitFailed(p1: String?) {
                callback.onInitFailed(p1)
                finish()
            }

            override fun onError(p1: String?) {
                callback.onError(p1)
                finish()
            }
        })
    }

    /** Loads the store's details of [skus] of [type] ("inapp" or "subs") into [listener]. */
    fun queryDetails(activity: Activity, skus: List<String>, type: String, listener: ProductDetailsResponseListener) {
        // The application context is what the queued task and the client keep, not the activity.
        val context = activity.applicationContext
        runWhenReady(context, Runnable {
            // Every id gets the same product type, so in-app and subscription ids need separate
            // calls.
            val products = skus.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }
            client(context).queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener
            )
        })
    }

    /** Checks that subscriptions are supported on this device. */
    fun checkSupport(context: Context, listener: SupportCheckListener) {
        runWhenReady(context, Runnable {
            listener.onResult(client(context).isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS))
        })
    }

    companion object {
        private const val TAG = "IapManager"

        @Volatile
        private var instance: BillingClientManager? = null

        /**
         * Double-checked locking: once the volatile field is set, callers skip the lock.
         */
        @JvmStatic
        fun getInstance(): BillingClientManager =
            instance ?: synchronized(this) { instance ?: BillingClientManager().also { instance = it } }

        @JvmStatic
        fun trace(context: Context, msg: String) {
            // The context is unused; messages only go to logcat under TAG.
            Log.d(TAG, msg)
        }

        @JvmStatic
        fun log(context: Context, msg: String) = trace(context, msg)
    }
}
