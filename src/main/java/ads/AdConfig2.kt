/*
 * Provides one shared AdConfig2 whose primary and backup banner sources live in the companion, so
 * every caller gets the same two loaders. Both sources rebuild their ad list the same way.
 */
package ads

import adfactory.AdItemFactory
import adlist.AdList
import android.annotation.SuppressLint
import android.content.Context
import app.ads.banner.BannerConfig
import app.ads.banner.BaseAutoRefreshBanner

@SuppressLint("StaticFieldLeak")
class AdConfig2 private constructor() :
    BaseAutoRefreshBanner() {

    /**
     * Holder idiom: the instance is created when instance is first read, not when AdConfig2 is
     * loaded.
     */
    private object InstanceHolder {
        internal val instance = AdConfig2()
    }

    override val primaryAd: AdConfig2.PrimaryAdSource get() {
        return primaryLoader
    }

    override val backupAd: AdConfig2.BackupAdSource get() {
        return secondaryLoader
    }

    class PrimaryAdSource: BannerAd() {
        override fun createAdList(
            context: Context,
            adList: AdList
        ): AdList {
            // Clearing first means each call refills the list rather than appending to it, using
            // the new-user flag current at call time.
            adList.clear()
            adList.addAll(AdItemFactory.buildDefaultList(context, BannerConfig.newUserEnabled))
            return adList
        }
    }

    class BackupAdSource: BannerAd() {
        override fun createAdList(
                context: Context,
                adList: AdList
        ): AdList {
            adList.clear()
            adList.addAll(AdItemFactory.buildDefaultList(context, BannerConfig.newUserEnabled))
            return adList
        }
    }

    companion object {
        val instance: AdConfig2
            get() = InstanceHolder.instance

        private val primaryLoader = PrimaryAdSource()
        private val secondaryLoader = BackupAdSource()
    }

}
