/*
 * Shows a bottom control bar whose clicks are turned into ButtonListener calls, depending on an
 * integer state stored by setState. The bar also animates between a collapsed and an expanded
 * look. setState changes the icon and label, and may call collapse or expand. Each of those
 * computes indicatorWidth, starts one shared label animator and a new width animator. The
 * animating flag is set when a label animator starts and cleared when a width animator ends. While
 * the flag is set, clicks are ignored and setState does not start a new transition.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import app.location2.LocationRepository
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import click.LazyClickListener
import app.support.ThemeColors
import ui.binding.WidthUpdateListener
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * The state begins at -1. In that state the bar collapses when attached, and the start button
 * calls start().
 */
class MainBottomFunctionView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), LazyClickListener {

    /**
     * Which callback fires depends on the clicked view and the state. The icon calls resume in
     * state 2 and pause in states 1 and 3. The start button calls stop in states 1, 2 and 3, and
     * start in any other state. The reset button calls reset in every state.
     */
    interface ButtonListener {
        fun resume()
        fun pause()
        fun reset()
        fun start()
        fun stop()
    }

    val startButton: View
    private val icon: ImageView
    private val label: TextView
    private val resetButton: View
    val stateView: View
    private val startText: TextView
    private val stopText: AppCompatTextView

    var onMainBottomBtnClickListener: ButtonListener? = null

    private var state = -1
    private val backgroundColor = Color.parseColor("#363637")

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    init {
        // The layout is inflated into this view, so the lookups below search its children. Each !!
        // throws at construction if the layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_main_function, this)
        startButton = findViewById<View>(R.id.button_container)!!
        icon = findViewById<ImageView>(R.id.icon)!!
        label = findViewById<TextView>(R.id.label)!!
        resetButton = findViewById<View>(R.id.btn_reset)!!
        stateView = findViewById<View>(R.id.state_view)!!
        startText = findViewById<TextView>(R.id.start_text)!!
        stopText = findViewById<AppCompatTextView>(R.id.stop_text)!!
        // All three views share this one listener, and onLazyClick tells them apart by which view
        // was passed in.
        icon.setOnClickListener(this)
        startButton.setOnClickListener(this)
        resetButton.setOnClickListener(this)
        // Layout previews get the plain drawable, which skips applyColors and its reads of
        // ThemeColors and LocationRepository.
        if(isInEditMode) {
            startButton.background = ContextCompat.getDrawable(context, R.drawable.bg_main_function)
        } else {
            applyColors()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun collapse(view: MainBottomFunctionView) {
            // indicatorWidth is 56% of the content width. For example, a width of 500 with padding
            // of 20 on each side gives (500 - 40) * 0.56 = 257.6. The value is 0 if the view has
            // not been laid out yet.
            view.indicatorWidth = (view.width - view.paddingStart - view.paddingEnd) * 0.56f

            // Cancelling first stops a running start animator from being followed by its end
            // callback later. Collapsing runs stopAnimator, which shows stopText and hides
            // startText, and then animates the width fraction from 1 to 0.
            view.cancelAnimators()
            view.stopAnimator.start()
            view.animateWidth(1f, 0f)
        }

        @JvmStatic
        fun expand(view: MainBottomFunctionView) {
            view.indicatorWidth = (view.width - view.paddingStart - view.paddingEnd) * 0.56f

            // Expanding runs startAnimator, which shows startText, and then animates the width
            // fraction from 0 to 1.
            view.cancelAnimators()
            view.startAnimator.start()
            view.animateWidth( 0f, 1f)
        }
    }

    var indicatorWidth = 0F
    /**
     * Set true when either label animator starts. Cleared only by ResetFlagListener when a width
     * animation ends.
     */
    private var animating = false

    /**
     * Layout Anim
     */
    private val startAnimatorHolder =
        kotlin.lazy {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300 
                addListener(StartLabelListener(this@MainBottomFunctionView))
            }
        }

    private val stopAnimatorHolder =
        kotlin.lazy {
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 300 
                addListener(StopLabelListener(this@MainBottomFunctionView))
            }
        }

    private val startAnimator: ValueAnimator
        get() = startAnimatorHolder.value

    private val stopAnimator: ValueAnimator
        get() = stopAnimatorHolder.value

    /**
     * Android calls onAnimationEnd after cancel as well, so a cancelled start animation still
     * switches the icon to play and the label to the start text.
     */
    class StartLabelListener(private val view: MainBottomFunctionView) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            view.icon.setImageResource(R.drawable.ic_play)
            view.label.text = view.resources.getString(R.string.label_start)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            view.animating = true
            view.startText.visibility = View.VISIBLE
            view.stopText.visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Only swaps which text view is visible, and does so when the animation starts. Nothing
     * happens at the end.
     */
    class StopLabelListener(private val view: MainBottomFunctionView) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            view.animating = true
            view.startText.visibility = View.INVISIBLE
            view.stopText.visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Clears animating when the width animation finishes. Because onAnimationEnd also follows a
     * cancel, the flag clears in that case too.
     */
    class ResetFlagListener(to: Float, private val view: MainBottomFunctionView) :
        Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            view.animating = false
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Each call creates a new animator that is not stored, so cancelAnimators does not stop it.
     * Every animated value goes to WidthUpdateListener for 300 ms.
     */
    fun animateWidth(from: Float, to: Float) {
        val animator = ValueAnimator.ofFloat(from, to).setDuration(300)
        animator.addListener(ResetFlagListener(to, this@MainBottomFunctionView))
        animator.addUpdateListener(WidthUpdateListener(this))
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so it runs after the view has been measured, which gives indicatorWidth a real
        // width. Only state 1 expands here; every other state, including 2 and 3, collapses.
        post {
            if(state == 1) {
                expand(this@MainBottomFunctionView)
            } else {
                collapse(this@MainBottomFunctionView)
            }
        }
    }

    override fun onLazyClick(v: View) {
        // Taps during a transition are dropped, not queued.
        if (animating) {
            return
        }
        if (v.equals(icon)) {
            when (state) {
                2 -> {
                    onMainBottomBtnClickListener?.resume()
                }
                1, 3 -> {
                    onMainBottomBtnClickListener?.pause()
                }
                else -> {}
            }
        } else if (v.equals(startButton)) {
            when (state) {
                2, 3, 1 -> {
                    onMainBottomBtnClickListener?.stop()
                }
                else -> {
                    onMainBottomBtnClickListener?.start()
                }
            }
        } else if (v.equals(resetButton)) {
            onMainBottomBtnClickListener?.reset()
        }
    }

    /**
     * Stops only the two label animators. Width animators started by animateWidth keep running.
     */
    fun cancelAnimators() {
        startAnimator.cancel()
        stopAnimator.cancel()
    }

    fun expandWhenReady() {
        // A width of 0 means the view is not laid out yet. Posting defers expand so indicatorWidth
        // is not computed from 0.
        if (width == 0) {
            post {
                expand(this@MainBottomFunctionView)
            }
        } else {
            expand(this@MainBottomFunctionView)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling before detaching stops the label listeners from changing the views after
        // detach.
        cancelAnimators()
        super.onDetachedFromWindow()
    }

    fun setOnBottomBtnClickListener(clickListener: ButtonListener) {
        this.onMainBottomBtnClickListener = clickListener
    }

    /**
     * stateView's alpha is read as the current look: 1 means expanded and 0 means collapsed. A
     * transition runs only when the alpha is at the opposite end. Any other alpha, such as 0.5,
     * only updates the text. A state outside the listed cases is stored but changes nothing.
     */
    fun setState(newState: Int) {
        this.state = newState
        val localStateView = stateView
        val labelView = label
        val iconView = icon
        when (newState) {
            -2, DEFAULT_STATE -> {
                if (animating || localStateView.alpha != 1f) {
                    startText.visibility = View.VISIBLE
                    stopText.visibility = View.INVISIBLE
                    iconView.setImageResource(R.drawable.ic_play)
                    labelView.text = resources.getString(R.string.label_start)
                } else {
                    iconView.setImageResource(R.drawable.ic_play)
                    labelView.text = resources.getString(R.string.label_start)
                    if (width == 0) {
                        post { collapse(this@MainBottomFunctionView) }
                    } else {
                        collapse(this@MainBottomFunctionView)
                    }
                }
            }

            // Expands only when no animation is running and alpha is exactly 0. In both branches
            // the icon and label show play and start.
            1, 3 -> {
                if (animating || localStateView.alpha != 0f) {
                    iconView.setImageResource(R.drawable.ic_play)
                    labelView.text = resources.getString(R.string.label_start)
                } else {
                    iconView.setImageResource(R.drawable.ic_play)
                    labelView.text = resources.getString(R.string.label_start)
                    expandWhenReady()
                }
            }

            // Unlike the other branches, this one does not check animating before expanding. It
            // then shows the pause icon and the continue label.
            2 -> {
                if (localStateView.alpha == 0F) {
                    expandWhenReady()
                }
                iconView.setImageResource(R.drawable.ic_pause)
                labelView.text = resources.getString(R.string.label_continue)
            }

            else -> {}
        }
    }

    /**
     * Tints the start button's background with the accent color only when the location mode is not
     * 1, 2 or 3. A null background skips the tint. stopText's color and its drawable tint always
     * take the accent.
     */
    fun applyColors() {
        val color = ContextCompat.getColor(context, ThemeColors.accentColorRes())
        when(LocationRepository.locationMode.value) {
            2, 1, 3-> {}
            else -> {
               startButton.background?.colorFilter = PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN)
            }
        }
        stopText.setTextColor(color)
        TextViewCompat.setCompoundDrawableTintList(stopText, ContextCompat.getColorStateList(context, ThemeColors.accentColorRes()))
    }
}
