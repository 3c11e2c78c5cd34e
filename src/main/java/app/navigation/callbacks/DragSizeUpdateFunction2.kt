/*
 * Dispatches a two-argument callback by caseIndex. Case 0 ignores its argument values and
 * refreshes the selected count and then the select-all state. The other case converts two values
 * taken from the first argument into density-independent units and stores the result of f_2 in the
 * receiver's i. The second argument is only type-checked.
 */
package app.navigation.callbacks

import android.content.res.Resources
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity

class DragSizeUpdateFunction2(val receiver: Any?, val caseIndex: Int) :
    Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                p1 as CommonLocationModel
                p2 as Boolean
                val activity = receiver as SearchHistoryManagerActivity
                activity.updateSelectedCount()
                activity.updateSelectAllState()
            }
            else -> {
                val splitSize = p1 as p0.d_2
                p2 as p0.d_2
                // toInt() truncates before dividing by the system display density; for example 301
                // at density 2.0 gives 150.5.
                val d2 = p0.d_2.c(splitSize.a).toInt() / Resources.getSystem().displayMetrics.density
                val d1 = p0.d_2.d(splitSize.a).toInt() / Resources.getSystem().displayMetrics.density
                (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2).i =
                    com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f_2(d2, d1)
            }
        }
        return Unit
    }
}
