/*
 * Row layout used outside edit mode. It holds a top summary view with its more action shown, an
 * address view, an underlined address action and an empty placeholder, whose visibility the list
 * adapter decides. setLazyClickListener wires the more view and the address action to one
 * listener, which tells them apart by the tags the adapter stores on them.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import com.blankj.utilcode.util.SpanUtils

class HistoryNormalItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val topView: HistoryItemTopView
    val addressView: HistoryListItemAddressView
    val expandView: TextView
    val emptyView: View
    init {
        // Each !! lookup throws at construction if the inflated layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.view_history_normal_item, this)
        topView = findViewById(R.id.topView)!!
        addressView = findViewById(R.id.addressView)!!
        expandView = findViewById(R.id.expandView)!!
        emptyView = findViewById(R.id.emptyView)!!
        // SpanUtils builds an underlined menu_address string and sets it as the address action's
        // text.
        SpanUtils.with(expandView)
            .append(this@HistoryNormalItemView.context.getString(R.string.menu_address))
            .setUnderline()
            .create()
        topView.setMoreActionVisible(true)
    }

    /**
     * The row view itself is not wired here; the adapter sets its listener separately.
     */
    fun setLazyClickListener(onClickListener: OnClickListener) {
        topView.getMoreView().setOnClickListener(onClickListener)
        expandView.setOnClickListener(onClickListener)
    }
}
