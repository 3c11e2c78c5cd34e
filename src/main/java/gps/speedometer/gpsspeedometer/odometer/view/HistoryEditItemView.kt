/*
 * Row layout used in edit mode: it holds a top summary view and an address view, both filled by
 * the list adapter, and hides the top view's more action since taps in this mode toggle selection.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R

class HistoryEditItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val topView: HistoryItemTopView
    val addressView:HistoryListItemAddressView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_history_edit_item, this)
        topView = findViewById(R.id.topView)!!
        addressView = findViewById(R.id.addressView)!!
        topView.setMoreActionVisible(false)
    }
}
