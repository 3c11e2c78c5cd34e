package adcallback

import ads.FullScreenAd
import stats.AdTimeStore

/** Result of showing a full-screen ad: stamps the show time, frees the ad, then reports. */
class ShowResultHandler(
    private val result: (Boolean) -> Unit,
    private val ad: FullScreenAd,
    private val completion: (() -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) = onResult(shown)

    fun onResult(shown: Boolean) {
        if (shown) AdTimeStore.lastShownTime = System.currentTimeMillis()
        ad.isShowing = false
        result(shown)
        completion?.invoke()
    }
}
