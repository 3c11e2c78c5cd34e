// Stand-in for the ad mediation SDK's source-list builder: it lists the units that are given.
package adfactory

import adrequest.AdItem
import android.app.Activity
import android.content.Context

object AdItemFactory {
    @JvmStatic
    fun buildAdList(activity: Activity, placement: Any?, vararg units: Any?): List<AdItem> =
        units.filterNotNull().map { AdItem(placement, it) }

    /** The SDK's built-in banner sources; this stand-in is configured with none. */
    @JvmStatic
    fun buildDefaultList(context: Context, newUser: Boolean): List<AdItem> = emptyList()
}
