package membership

import app.support.PurchaseStatus

/** Paying users are members and see no ads. */
object MembershipState {
    @JvmStatic
    fun isMember(): Boolean = PurchaseStatus.isPurchased()
}
