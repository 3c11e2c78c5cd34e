package kc

import android.content.Context
import app.support.PurchaseStatus

/** A paywall is offered only to users who have not bought. */
object PurchaseGuard {
    @JvmStatic
    fun canShowIap(context: Context): Boolean = !PurchaseStatus.isPurchased()
}
