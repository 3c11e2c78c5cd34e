/*
 * Shows the start and end address and city of a history record, a tappable underlined address
 * action, and a day-span label. bindData first fills the text. It then asks HistoryDataChecker
 * whether the address action or the empty placeholder should show. Finally it counts calendar days
 * between start and end time to choose a plural label, a one-day label, or no label. The click
 * handler for the action is supplied separately through setOnLazyClick.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import app.address.HistoryDataChecker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import com.blankj.utilcode.util.SpanUtils
import java.util.Calendar
import kotlin.math.roundToInt

class HistoryDetailsAddressView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val startAddressView: TextView
    val endAddressView: TextView
    val startCityView: TextView
    val endCityView: TextView
    val durationView: TextView
    val addressActionView: TextView
    val emptyView: View

    init {
        // Each lookup below uses !!, so the inflated layout must contain every one of these ids or
        // construction throws.
        LayoutInflater.from(context).inflate(R.layout.view_history_details_address, this)
        startAddressView = findViewById(R.id.startAddressView)!!
        endAddressView = findViewById(R.id.endAddressView)!!
        startCityView = findViewById(R.id.startCityView)!!
        endCityView = findViewById(R.id.endCityView)!!
        durationView = findViewById(R.id.durationView)!!
        // The action view is the layout's expandView.
        addressActionView = findViewById(R.id.expandView)!!
        emptyView = findViewById(R.id.emptyView)!!
        // SpanUtils builds an underlined menu_address string and sets it as the action view's
        // text.
        SpanUtils.with(addressActionView)
            .append(context.getString(R.string.menu_address))
            .setUnderline()
            .create()
    }

    fun setOnLazyClick(onClickListener: OnClickListener) {
        addressActionView.setOnClickListener(onClickListener)
    }

    fun bindData(historyData: RecyclerAdapter) {
        startAddressView.text = historyData.startAddress
        endAddressView.text = historyData.endAddress
        startCityView.text = historyData.startCity
        endCityView.text = historyData.endCity
        // Exactly one of the action and the empty placeholder is visible after this branch.
        if (HistoryDataChecker.canShowAddress(historyData)) {
            addressActionView.visibility = VISIBLE
            emptyView.visibility = GONE
        } else {
            addressActionView.visibility = GONE
            emptyView.visibility = VISIBLE
        }
        // Only the hour is zeroed; minutes, seconds and milliseconds stay, so the gap is not a
        // whole number of days and the rounding below absorbs it. Example: a start at 23:30 on day
        // 1 becomes day 1 00:30. An end at 00:10 on day 3 becomes day 3 00:10. The gap is 47 h 40
        // min, which is 1.99 days and rounds to 2.
        val startDay = Calendar.getInstance().apply {
            timeInMillis = historyData.startTime
            set(Calendar.HOUR_OF_DAY, 0)
        }
        val endDay = Calendar.getInstance().apply {
            timeInMillis = historyData.endTime
            set(Calendar.HOUR_OF_DAY, 0)
        }

        // Milliseconds are divided by a float day length and then rounded, so a 23 or 25 hour gap
        // across a clock change still yields 1.
        val daysBetween = (
            (endDay.timeInMillis - startDay.timeInMillis) / (1000 * 60 * 60 * 24f)
        ).roundToInt()

        // Two or more days use the formatted plural label with the count, and exactly 1 uses the
        // single-day label. Zero or negative hides the label, as for a same-day trip or an end
        // before the start.
        if (daysBetween > 1) {
            durationView.visibility = View.VISIBLE
            durationView.text =
                String.format(resources.getString(R.string.history_details_duration_days), daysBetween.toString())
        } else if (daysBetween > 0) {
            durationView.visibility = View.VISIBLE
            durationView.text = resources.getString(R.string.history_details_duration_days_one)
        } else {
            durationView.visibility = View.GONE
        }
    }

}
