/*
 * Keeps one lazily built SplashAd and fills its request list by region and user type.
 * populateAdList reads the new-user flag and the country code, maps the country to a branch key,
 * then adds one AdItemFactory.buildAdList result whose entries depend on the branch and the flag.
 * The list it is given is filled in place and returned. canShow relies on the isShowing flag and
 * the expiry check inherited from FullScreenAd.
 */
package ads

import adfactory.AdItemFactory
import adlist.AdList
import adrequest.NamedValue
import adunits.AdGroupUnit
import adunits.AdManagerUnit
import adunits.AdmobUnit
import android.app.Activity
import app.ads.banner.BannerConfig
import app.region.RegionHelper
import partner.AppIdSetting
import partner.PlacementId

class SplashAd : FullScreenAd() {

    /** A loaded splash ad that has not expired may be shown. */
    fun canShow(activity: Activity): Boolean = !isShowing && isValid(activity)

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first calls still share one
        // SplashAd.
        private val instanceHolder = lazy { SplashAd() }

        val instance: SplashAd
            get() = instanceHolder.value

        // Its own JVM name: the property above already compiles to getInstance().
        @JvmStatic
        @JvmName("sharedInstance")
        fun getInstance(): SplashAd = instance
    }

    /**
     * Adds to adList without clearing it, so entries from earlier calls stay in a reused list.
     */
    fun populateAdList(
        activity: Activity,
        adList: AdList
    ): AdList {
        val newUser = BannerConfig.newUserEnabled
        val country = RegionHelper.countryCode(activity, false)
        // Never reassigned, so any country outside the two lists below maps to -1 and lands in the
        // else branch.
        var order = -1

        val value: Int
        // Example: "IN" gives 1, "JP" gives 0, and "FR" or any other value gives -1.
        when (country) {
            "IN" -> value = 1
            "US", "JP", "KR", "CA" -> value = 0
            else -> {
                value = order
            }
        }

        when (value) {

            // Reached for US, JP, KR and CA: three AdmobUnit entries and an AdManagerUnit, with
            // null in the sixth position where the default branch passes an AdGroupUnit.
            0, 2, 3, 4 -> {

                // Within each branch the new-user flag changes only the NamedValue and the ids,
                // not which argument positions are filled.
                if (newUser) {
                    adList.addAll(
                        AdItemFactory.buildAdList(
                            activity,
                            NamedValue("I_SplashNewUser_MgJndRbHg", 1),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_1", 2),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_2", 2),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_3", 2),
                            AdManagerUnit("YOUR_AD_MANAGER_UNIT_ID_1", 2),
                            null,
                            AppIdSetting("YOUR_APP_ID_SETTING_1"),
                            PlacementId("YOUR_PLACEMENT_ID_1", 2)
                        )
                    )
                } else {
                    adList.addAll(
                        AdItemFactory.buildAdList(
                            activity,
                            NamedValue("I_Splash_MgJndRbHg", 1),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_4", 2),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_5", 2),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_6", 2),
                            AdManagerUnit("YOUR_AD_MANAGER_UNIT_ID_2", 2),
                            null,
                            AppIdSetting("YOUR_APP_ID_SETTING_2"),
                            PlacementId("YOUR_PLACEMENT_ID_2", 2)
                        )
                    )
                }

            }

            // Reached for IN: the first two AdmobUnit positions and the sixth are null, so besides
            // the AppIdSetting and PlacementId only one AdmobUnit and one AdManagerUnit are
            // passed.
            1 -> {

                if (newUser) {
                    adList.addAll(
                        AdItemFactory.buildAdList(
                            activity,
                            NamedValue("I_SplashNewUser_Yd", 1),
                            null,
                            null,
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_7", 2),
                            AdManagerUnit("YOUR_AD_MANAGER_UNIT_ID_3", 2),
                            null,
                            AppIdSetting("YOUR_APP_ID_SETTING_3"),
                            PlacementId("YOUR_PLACEMENT_ID_3", 2)
                        )
                    )
                } else {
                    adList.addAll(
                        AdItemFactory.buildAdList(
                            activity,
                            NamedValue("I_Splash_Yd", 1),
                            null,
                            null,
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_8", 2),
                            AdManagerUnit("YOUR_AD_MANAGER_UNIT_ID_4", 2),
                            null,
                            AppIdSetting("YOUR_APP_ID_SETTING_4"),
                            PlacementId("YOUR_PLACEMENT_ID_4", 2)
                        )
                    )
                }

            }

            else -> {

                // Every country mapped to -1 gets all positions filled, including an AdGroupUnit;
                // for returning users the NamedValue is AD_INTERSTITIAL rather than a
                // splash-specific name.
                if (newUser) {
                    adList.addAll(
                        AdItemFactory.buildAdList(
                            activity,
                            NamedValue("I_SplashNewUser", 1),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_9", 2),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_10", 2),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_11", 2),
                            AdManagerUnit("YOUR_AD_MANAGER_UNIT_ID_5", 2),
                            AdGroupUnit("YOUR_GROUP_UNIT_ID_1", 2),
                            AppIdSetting("YOUR_APP_ID_SETTING_5"),
                            PlacementId("YOUR_PLACEMENT_ID_5", 2)
                        )
                    )

                } else {
                    adList.addAll(
                        AdItemFactory.buildAdList(
                            activity,
                            NamedValue("AD_INTERSTITIAL", 1),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_12", 2),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_13", 2),
                            AdmobUnit("YOUR_ADMOB_UNIT_ID_14", 2),
                            AdManagerUnit("YOUR_AD_MANAGER_UNIT_ID_6", 2),
                            AdGroupUnit("YOUR_GROUP_UNIT_ID_2", 2),
                            AppIdSetting("YOUR_APP_ID_SETTING_6"),
                            PlacementId("YOUR_PLACEMENT_ID_6", 2)
                        )
                    )

                }

            }

        }
        // Returns the same list object that was passed in, now holding the added entries.
        return adList
    }


}
