package I3

import ads.BannerAd
import ads.SplashAd
import android.view.ViewGroup

/**
 * Once the splash ad is closed it is freed, so the next start loads a fresh one. Kind 5 frees a
 * banner that was replaced or cleared: its view leaves the page, so its next load asks anew.
 */
class AdDestroyTask(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 5) {
            val banner = target as BannerAd
            val view = banner.adView?.get()
            (view?.parent as? ViewGroup)?.removeView(view)
            banner.adView = null
            return
        }
        SplashAd.getInstance().destroy()
    }
}
