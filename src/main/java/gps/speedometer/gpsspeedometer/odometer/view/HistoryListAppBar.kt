/*
 * App bar of the history list with a select-all toggle and a delete action, both reported to an
 * owner-assigned HistoryListAppBarClickListener. The toggle's meaning depends on
 * selectView.isSelected, which this class reads but never sets. The owner must therefore keep that
 * flag matched to the list's selection.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import click.LazyClickListener
import gps.speedometer.gpsspeedometer.odometer.R
import app.ui.ext.TouchAreaExpander

class HistoryListAppBar(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs),
        LazyClickListener {
    val selectView: View
    val deleteView: TextView
    val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_history_list_app_bar, this)
        selectView = findViewById(R.id.selectView)!!
        deleteView = findViewById(R.id.deleteView)!!
        titleView = findViewById(R.id.titleView)!!
        selectView.setOnClickListener(this)
        (selectView.parent as View).post(TouchAreaExpander(selectView, selectView.parent as View, (10 * resources.displayMetrics.density).toInt()))
        deleteView.setOnClickListener(this)
    }

    override fun onLazyClick(v: View) {
        when (v) {
            selectView -> {
                // When already selected, a tap clears the selection by reporting false; otherwise
                // it asks for every record to be selected.
                if (selectView.isSelected) {
                    onHistoryListAppBarClickListener?.onSelectionChanged(false)
                } else {
                    onHistoryListAppBarClickListener?.onSelectAll()
                }
            }

            deleteView -> {
                // Delete reports true instead of calling a separate method, so the listener tells
                // delete from clear by this flag alone.
                onHistoryListAppBarClickListener?.onSelectionChanged(true)
            }
        }
    }

    var onHistoryListAppBarClickListener: HistoryListAppBarClickListener? = null

    interface HistoryListAppBarClickListener {
        fun onSelectAll()
        fun onSelectionChanged(hasSelection: Boolean)
    }
}
