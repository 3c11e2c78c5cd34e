/*
 * Runs a four-step tap-through guide as a full-screen overlay placed over the activity's content
 * view. Construction inflates and binds the overlay and routes taps on its bubbles and highlighted
 * views to doNext. doNext advances step from -1 and plays that step's AnimatorSet. The listener
 * classes attached to each set toggle layers, log analytics and set or clear the shared animating
 * flag, which makes doNext ignore taps mid-animation. The first step attaches the overlay and
 * hides the system bars; a call past the last step detaches it, restores the bars and invokes
 * onFinished.
 */
package app.subscription

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.binding.GuideBubbleBinding
import clicks.bindClick

/**
 * Owns the overlay binding and the step state; each listener receives this instance and writes
 * animating and the binding's views directly.
 */
class GuideHelper(val activity: ComponentActivity) {
    val binding: GuideBubbleBinding
    /**
     * Called when doNext moves past the final step, after the overlay is removed; null means
     * nothing is notified.
     */
    var onFinished: (() -> Unit)? = null
    // Start value of the bubbles' translationY slide-in
    val offset by lazy { -67f * activity.resources.displayMetrics.density }
    /**
     * Property initializers and init run in declaration order, so container is set before init
     * inflates against it; the !! throws if the content view is not found.
     */
    val container = activity.findViewById<ViewGroup>(android.R.id.content)!!
    /**
     * Index of the step on screen: -1 before the first doNext, 0 to 3 for the guide steps, above 3
     * once finished.
     */
    var step = -1
    /**
     * Set by doNext and by the start listeners, cleared by GpsEndListener and HistoryEndListener;
     * while true, doNext returns without advancing.
     */
    @JvmField var animating = false

    /**
     * Detaches the overlay and brings back the system bars; returns false without touching the
     * bars when the overlay is not attached.
     */
    fun removeFromParent(): Boolean {
        if (binding.root.parent == null) return false
        container.removeView(binding.root)
        val window = activity.window
        // WindowInsetsControllerCompat picks the API 30 controller or the older flag-based one.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.systemBars())
        return true
    }

    /**
     * Advances the guide by one step per accepted call; the animating guard drops taps while a
     * step's set runs, so a double tap cannot skip a step.
     */
    fun doNext() {
        if (animating) return

        ++step
        val root = binding.root
        // Each call past the last step lands here, so onFinished runs once per such call, while
        // removeFromParent returns false after the first.
        if (step > 3) {
            removeFromParent()
            onFinished?.invoke()
        } else {
            // Set here and not only in the start listeners, so taps are also blocked before a set
            // starts, such as during the posted delay in step 3.
            animating = true
            // The overlay is attached only on the first pass; launchWhenResumed defers this block
            // until the activity is resumed, while the step's set below is started immediately,
            // independent of the block.
            if (root.parent == null) {
                activity.lifecycleScope.launchWhenResumed {
                    val window = activity.window
                    val controller = WindowInsetsControllerCompat(window, window.decorView)
                    controller.apply {
                        // Bars hidden with this behavior can be revealed temporarily by a swipe
                        // and hide again on their own.
                        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        hide(WindowInsetsCompat.Type.systemBars())
                    }
                    // Attached after the bars are hidden; removeFromParent reverses both.
                    container.addView(binding.root)
                }

            }
            // Each step builds a fresh AnimatorSet whose start listener prepares the views; the
            // end listener, where one is shown, clears animating.
            when (step) {
                0 -> {
                    // GpsStartListener prepares the GPS views when the set starts;
                    // BubbleShowListener is attached as well.
                    val animatorSet = AnimatorSet()
                    val listener = GpsStartListener(this)
                    animatorSet.addListener(listener)
                    val listener2 = BubbleShowListener(this)
                    animatorSet.addListener(listener2)
                    // No duration or delay is set, so this fade starts at once with the animator's
                    // default duration of 300 ms.
                    val animator = ObjectAnimator.ofFloat(
                        binding.gpsLayout, "alpha",
                        0.0f,
                        1.0f
                    )
                    val animator2 = ObjectAnimator.ofFloat(
                        binding.gpsIcon, "alpha",
                        0.0f,
                        1.0f
                    )
                    // The icon waits 583 ms and finishes at 583 + 334 = 917 ms, after the bubble,
                    // which runs from 417 to 751 ms.
                    animator2.startDelay = 583
                    animator2.duration = 334
                    val animator3 = ObjectAnimator.ofFloat(
                        binding.gpsBubble, "alpha",
                        0.0f,
                        1.0f
                    )
                    animator3.startDelay = 417
                    animator3.duration = 334
                    // Slides the bubble from offset to its laid-out position; at density 2.0,
                    // offset is -134 px, so the bubble drops 134 px into place while fading in.
                    val animator4 = ObjectAnimator.ofFloat(
                        binding.gpsBubble, "translationY",
                        offset,
                        0.0f
                    )
                    animator4.startDelay = 417
                    animator4.duration = 334
                    val animatorArr = arrayOf<Animator>(animator, animator2, animator3, animator4)
                    // All four animators start together, so only their own startDelay values
                    // stagger them.
                    animatorSet.playTogether(*animatorArr)
                    animatorSet.start()
                }

                // Step 1 swaps the GPS bubble for the history one: the GPS views fade out, then
                // the history view scales and fades in.
                1 -> {
                    val animator = ObjectAnimator.ofFloat(
                        binding.gpsLayout, "alpha",
                        1f,
                        0f
                    )
                    animator.duration = 334

                    val animator2 = ObjectAnimator.ofFloat(
                        binding.gpsIcon, "alpha",
                        1f,
                        0f
                    )
                    animator2.duration = 334
                    val animator3 = ObjectAnimator.ofFloat(
                        binding.gpsBubble, "alpha",
                        1f,
                        0f
                    )
                    animator3.duration = 334
                    val animator4 = ObjectAnimator.ofFloat(
                        binding.historyView, "scaleX",
                        0f,
                        1.0f
                    )
                    animator4.duration = 334
                    val animator5 = ObjectAnimator.ofFloat(
                        binding.historyView, "scaleY",
                        0f,
                        1.0f
                    )
                    animator5.duration = 334
                    val animator6 = ObjectAnimator.ofFloat(
                        binding.historyView, "alpha",
                        0f,
                        1.0f
                    )
                    animator6.duration = 334
                    val animator7 = ObjectAnimator.ofFloat(
                        binding.historyIcon, "alpha",
                        0f,
                        1.0f
                    )
                    animator7.startDelay = 583
                    animator7.duration = 334
                    val animator8 = ObjectAnimator.ofFloat(
                        binding.historyBubble, "translationY",
                        offset,
                        0.0f
                    )
                    animator8.startDelay = 417
                    animator8.duration = 334
                    val animator9 = ObjectAnimator.ofFloat(
                        binding.historyBubble, "alpha",
                        0f,
                        1.0f
                    )
                    animator9.startDelay = 417
                    animator9.duration = 334
                    val animatorSet = AnimatorSet()
                    // HistoryStartListener resets the views at set start; GpsEndListener hides the
                    // GPS state layer and clears animating only when the whole set has ended.
                    val listener = HistoryStartListener(this)
                    animatorSet.addListener(listener)
                    val listener2 = GpsEndListener(this)
                    animatorSet.addListener(listener2)
                    // The three GPS fades share one start; every history animator is ordered after
                    // animator (gpsLayout's 334 ms fade-out), so their own delays count from 334
                    // ms.
                    val animatorPlayBuilder = animatorSet.play(animator)
                    animatorPlayBuilder.with(animator2).with(animator3)
                    val animatorPlayBuilder2 = animatorSet.play(animator4)
                    animatorPlayBuilder2.with(animator5).with(animator6).after(animator)
                    // The icon fades in from 334 + 583 = 917 ms to 1251 ms, the last animator in
                    // the set; the bubble runs from 751 to 1085 ms.
                    animatorSet.play(animator7).after(animator)
                    val animatorPlayBuilder3 = animatorSet.play(animator8)
                    animatorPlayBuilder3.with(animator9).after(animator)
                    animatorSet.start()
                }

                // Step 2 has the same structure and timings as step 1, with the history views
                // fading out and rotateView and the landscape bubble coming in.
                2 -> {
                    val historyView = binding.historyView
                    val rotateView = binding.rotateView
                    val landscapeBubble = binding.landscapeBubble
                    val animator = ObjectAnimator.ofFloat(
                        historyView, "alpha",
                        1f,
                        0f
                    )
                    animator.duration = 334
                    val animator2 = ObjectAnimator.ofFloat(
                        binding.historyIcon, "alpha",
                        1f,
                        0f
                    )
                    animator2.duration = 334
                    val animator3 = ObjectAnimator.ofFloat(
                        binding.historyBubble, "alpha",
                        1f,
                        0f
                    )
                    animator3.duration = 334
                    val animator4 = ObjectAnimator.ofFloat(
                        rotateView, "scaleX",
                        0f,
                        1.0f
                    )
                    animator4.duration = 334
                    val animator5 = ObjectAnimator.ofFloat(
                        rotateView, "scaleY",
                        0f,
                        1.0f
                    )
                    animator5.duration = 334
                    val animator6 = ObjectAnimator.ofFloat(
                        rotateView, "alpha",
                        0f,
                        1.0f
                    )
                    animator6.duration = 334
                    val animator7 = ObjectAnimator.ofFloat(
                        binding.landscapeIcon, "alpha",
                        0f,
                        1.0f
                    )
                    animator7.startDelay = 583
                    animator7.duration = 334
                    val animator8 = ObjectAnimator.ofFloat(
                        landscapeBubble, "translationY",
                        offset,
                        0.0f
                    )
                    animator8.startDelay = 417
                    animator8.duration = 334
                    val animator9 = ObjectAnimator.ofFloat(
                        landscapeBubble, "alpha",
                        0f,
                        1.0f
                    )
                    animator9.startDelay = 417
                    animator9.duration = 334
                    val animatorSet = AnimatorSet()
                    // LandscapeStartListener shows the guide button and rotateView at start;
                    // HistoryEndListener hides the history layer and clears animating at the end.
                    val listener = LandscapeStartListener(this)
                    animatorSet.addListener(listener)
                    val listener2 = HistoryEndListener(this)
                    animatorSet.addListener(listener2)
                    val animatorPlayBuilder = animatorSet.play(animator)
                    animatorPlayBuilder.with(animator2).with(animator3)
                    val animatorPlayBuilder2 = animatorSet.play(animator4)
                    animatorPlayBuilder2.with(animator5).with(animator6).after(animator)
                    animatorSet.play(animator7).after(animator)
                    val animatorPlayBuilder3 = animatorSet.play(animator8)
                    animatorPlayBuilder3.with(animator9).after(animator)
                    animatorSet.start()
                }

                // Step 3 sizes startCover over a view found in the activity and then fades in the
                // start layer.
                3 -> {
                    // Hidden while the cover is resized; StartLayerListener makes it visible again
                    // when the fade begins.
                    binding.startLayer.visibility = View.GONE
                    val view = activity.findViewById<ViewGroup>(2131297783)
                    // If the view is not found, startCover keeps its previous layout params and
                    // the fade still runs.
                    if (view != null) {
                        val position = IntArray(2)
                        view.getLocationOnScreen(position)
                        val startCover = binding.startCover
                        val layoutParams = startCover.layoutParams as ConstraintLayout.LayoutParams
                        // The margin is the gap from the view's on-screen bottom to the
                        // container's bottom: with container height 2000, view top 1700 and height
                        // 200, it is 2000 - 1700 - 200 = 100.
                        layoutParams.bottomMargin = container.height - position[1] - view.height
                        layoutParams.width = view.width
                        layoutParams.height = view.height
                        // Reassigning layoutParams requests a new layout with the copied size and
                        // margin.
                        startCover.layoutParams = layoutParams
                    }
                    // Posting runs the fade on a later main-thread turn, after the layout request
                    // above has been queued; animating is already true from the start of doNext.
                    root.post {
                        val animatorSet = AnimatorSet()
                        animatorSet.addListener(StartLayerListener(this))
                        animatorSet.addListener(BubbleHideListener(this))
                        animatorSet.playTogether(
                            ObjectAnimator.ofFloat(binding.startCover, "alpha", 0f, 1f),
                            ObjectAnimator.ofFloat(binding.startOverlay, "alpha", 0f, 1f),
                            ObjectAnimator.ofFloat(binding.startIcon, "alpha", 0f, 1f)
                        )
                        animatorSet.start()
                    }
                }
            }
        }
    }

    init {
        // Inflated with container supplying layout params but not attached; doNext attaches it on
        // the first step.
        val root = LayoutInflater.from(activity).inflate(2131493385, container, false) as ConstraintLayout
        val binding = GuideBubbleBinding.bind(root)
        this.binding = binding
        binding.gpsTitle.text = activity.getString(
            2131952061,
            activity.getString(2131952610)
        )
        binding.gpsStateText.text = activity.getString(2131952060, "37/45")
        // The history and rotate views start at zero scale, so their first scale animation grows
        // them from nothing.
        binding.historyView.scaleX = 0f
        binding.historyView.scaleY = 0f
        binding.rotateView.scaleX = 0f
        binding.rotateView.scaleY = 0f
        // Clips startCover's drawing to its outline, so its background shape bounds what it shows.
        binding.startCover.setClipToOutline(true)
        // Consumes taps on the overlay itself
        root.setOnClickListener { }

        // Tapping any of these eight views calls doNext, so the guide advances from whichever
        // highlight or bubble is on screen.
        listOf(
            binding.gpsLayout,
            binding.historyView,
            binding.rotateView,
            binding.startCover,
            binding.gpsBubble,
            binding.historyBubble,
            binding.landscapeBubble,
            binding.startIcon
        ).forEach { view ->
            bindClick({ doNext() }, view)
        }
    }

    companion  object {
        /**
         * Shows and enables guideButton when visible is true, and hides and disables it otherwise,
         * while also toggling rotateView.
         */
        @JvmStatic fun setGuideVisible(guideHelper: GuideHelper, visible: Boolean) {
            guideHelper.binding.guideButton.visibility = if (visible) View.VISIBLE else View.GONE
            // rotateView becomes INVISIBLE rather than GONE, so it keeps its space in the layout
            // while hidden.
            guideHelper.binding.rotateView.visibility = when (visible) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }
            guideHelper.binding.guideButton.isEnabled = visible
        }

    }
}
