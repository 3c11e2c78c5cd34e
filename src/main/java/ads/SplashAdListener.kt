package ads

/** Load result of the splash ad: stamps the load time and ends the splash wait. */
class SplashAdListener(private val splashAd: SplashAd) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) splashAd.loadTime = System.currentTimeMillis() else splashAd.loader = null
        splashAd.dismissListener?.invoke(loaded)
    }
}
