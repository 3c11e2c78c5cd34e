// Stand-in for the ad mediation SDK's source-list builder: it lists the units that are given.
package adfactory

import android.app.Activity

object AdItemFactory {
    @JvmStatic
    fun buildAdList(activity: Activity, vararg units: Any?): List<Any> = units.filterNotNull()
}
