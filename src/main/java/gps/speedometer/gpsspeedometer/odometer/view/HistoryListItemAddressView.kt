/*
 * Shows a history record's start and end address and city inside a list row. Both the edit and
 * normal row layouts embed one, and the adapter calls bindData on each bind.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter

class HistoryListItemAddressView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val startAddressView: TextView
    val endAddressView: TextView
    val startCityView: TextView
    val endCityView: TextView

    init {
        // Inflated into this view itself; each !! lookup throws at construction if the layout
        // lacks that id.
        LayoutInflater.from(context).inflate(R.layout.view_history_list_item_address, this)
        startAddressView = findViewById(R.id.startAddressView)!!
        endAddressView = findViewById(R.id.endAddressView)!!
        startCityView = findViewById(R.id.startCityView)!!
        endCityView = findViewById(R.id.endCityView)!!
    }

    /**
     * Text is replaced on every bind, so a recycled row never keeps a previous record's address.
     */
    fun bindData(data: RecyclerAdapter, position: Int) {
        startAddressView.text = data.startAddress
        endAddressView.text = data.endAddress
        startCityView.text = data.startCity
        endCityView.text = data.endCity
    }
}
