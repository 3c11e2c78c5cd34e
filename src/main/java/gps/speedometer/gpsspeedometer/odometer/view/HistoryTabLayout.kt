/*
 * Declares a tab layout whose titles come from three fixed string resources, supplied to the
 * TitleTabLayout base through getTitleArray.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import gps.speedometer.gpsspeedometer.odometer.R
import widget.TitleTabLayout

class HistoryTabLayout(
    context: Context,
    attributeSet: AttributeSet?
) : TitleTabLayout(context, attributeSet) {

    // 三个标签的标题资源 id
    @JvmField
    val titleIds = intArrayOf(R.string.all, R.string.route_data, R.string.st_history_speed)

    /**
     * Hands back the titleIds array itself, not a copy.
     */
    override fun getTitleArray(): IntArray {
        return titleIds
    }
}
