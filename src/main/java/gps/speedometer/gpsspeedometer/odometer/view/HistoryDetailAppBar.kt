/*
 * Renders the header of a single history record's detail screen. bindData copies the record's date
 * and title into text views and picks a travel-mode icon. Taps on the back and menu views are
 * forwarded to whichever HistoryDetailAppBarClickListener the owner assigns.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.HistoryDetailAppBarBinding
import click.LazyClickListener
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter

class HistoryDetailAppBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    LazyClickListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflation is lazy, but the init block reads the binding right away, so the layout is
     * attached during construction.
     */
    private val binding by lazy {
        HistoryDetailAppBarBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        binding.backView.setOnClickListener(this)
        binding.menuView.setOnClickListener(this)
    }

    fun bindData(data: RecyclerAdapter) {
        binding.dateView.text = data.date
        binding.timeView.text = data.title

        // Any moveMode value that matches none of the three listed modes falls back to the car
        // icon, including unknown values.
        val iconResId = when (data.moveMode) {
            MoveModeEnum.Cycling.mode -> R.drawable.ic_history_mode_cycling
            MoveModeEnum.Walking.mode -> R.drawable.ic_history_mode_walking
            MoveModeEnum.Motorcycle.mode -> R.drawable.ic_history_mode_motorcycle
            else -> R.drawable.ic_history_mode_car
        }
        binding.typeIconView.setImageResource(iconResId)
    }

    /**
     * Dispatches by identity of the tapped view; a tap on any other view is ignored.
     */
    override fun onLazyClick(v: View) {
        when (v) {
            binding.backView -> onHistoryDetailAppBarClickListener?.onBackClick()
            binding.menuView -> onHistoryDetailAppBarClickListener?.onMenuClick(v)
        }
    }

    /**
     * Assigned by the owning screen; while it is null, both taps do nothing.
     */
    var onHistoryDetailAppBarClickListener: HistoryDetailAppBarClickListener? = null

    interface HistoryDetailAppBarClickListener {
        fun onBackClick()
        fun onMenuClick(menuView: View)
    }
}
