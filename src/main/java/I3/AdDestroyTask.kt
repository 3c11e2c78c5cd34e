package I3

import ads.SplashAd

/** Once the splash ad is closed it is freed, so the next start loads a fresh one. */
class AdDestroyTask(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        SplashAd.getInstance().destroy()
    }
}
