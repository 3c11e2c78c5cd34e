/*
 * A single app-wide instance that supplies two banner units, built with 0 and 1.
 */
package gps.speedometer.gpsspeedometer.odometer.utils.ads.full

import gps.speedometer.gpsspeedometer.odometer.utils.ads.BaseAutoRefreshBanner
import unnamed.BannerAdUnit

object HomeBannerAd : BaseAutoRefreshBanner() {
    override val primaryAd = BannerAdUnit(0)
    override val secondaryAd = BannerAdUnit(1)
}
