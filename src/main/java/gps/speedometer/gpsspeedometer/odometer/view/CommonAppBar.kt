/*
 * Inflates the shared app bar layout into this ConstraintLayout, sets its title from the first
 * attribute of the badgeIds styleable, and forwards back-button clicks to a single listener.
 * setOnAppBarClickListener and setBackClick write the same field, so whichever runs last decides
 * what a back press does.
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

class CommonAppBar(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), LazyClickListener {

    interface OnAppBarClickListener {
        fun onAppBarClick()
    }

    private var onAppBarClickListener: OnAppBarClickListener? = null

    fun setOnAppBarClickListener(listener: OnAppBarClickListener?) {
        onAppBarClickListener = listener
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.common_app_bar, this)
    }

    /**
     * Init blocks and property initializers run in declaration order, so these lookups find the
     * views only because the inflate in the block above has already run.
     */
    val backButton: View = findViewById(R.id.common_app_bar_back)!!
    val titleView: TextView = findViewById(R.id.title)!!

    init {
        backButton.setOnClickListener(this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.badgeIds)

        val title = typedArray.getString(0)

        typedArray.recycle()

        titleView.text = title
    }

    override fun onLazyClick(v: View) {
        when (v) {
            backButton -> {
                onAppBarClickListener?.onAppBarClick()
            }
        }
    }

    fun setBackClick(back: (() -> Unit)?) {
        onAppBarClickListener = object : OnAppBarClickListener {
            override fun onAppBarClick() {
                back?.invoke()
            }
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
