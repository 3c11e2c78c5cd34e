package iaperror

/** Why a purchase could not start: 1 no network, 2 product details not loaded, 4 billing flow failed. */
class IapError(val code: Int, val message: String)
