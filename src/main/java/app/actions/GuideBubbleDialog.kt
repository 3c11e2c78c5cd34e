/*
 * A full-height dialog that cannot be cancelled shows a two-step guide bubble. setup runs from
 * init: it logs the step's event, inflates the layout for stepIndex, finds the target view and
 * wires both click views to one ActionInvoker2. show places the bubble against
 * anchorViews[stepIndex] through AnchorLocator, shows the dialog and then animates the target in,
 * fading and sliding for step 0 and fading and scaling for step 1. GuideBubbleObserver fills
 * anchorViews and onDismiss before calling show, and finishGuide dismisses the dialog and then
 * runs onDismiss.
 */
package app.actions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import app.analytics.Analytics
import android.view.ViewGroup
import app.dialog2.BaseDialog
import app.permission.LatLngParser
import navbar.AnchorLocator

class GuideBubbleDialog(context: Context) : BaseDialog(context, BaseDialog.DialogConfig(cancelable = false, height = ViewGroup.LayoutParams.MATCH_PARENT)) {

    /**
     * This 334 ms duration is shared by every animator in both steps.
     */
    val animDuration = 334L
    /**
     * Read only by the step 0 slide, where its value must be a Number.
     */
    @JvmField val offsetLazy = lazy(PermissionAssetLoader(context, 0))
    var targetView: View? = null
    /**
     * stepIndex selects the analytics event, layout, anchor and animation; only 0 and 1 are
     * handled, and layoutIds throws for 2 or higher.
     */
    @JvmField var stepIndex = 0
    val layoutIds = listOf(2131493148, 2131493149)
    /**
     * GuideBubbleObserver requires at least this many anchors and copies exactly this many.
     */
    @JvmField val minViews = 2
    val anchorViews = ArrayList<View>()
    var onDismiss: (() -> Unit)? = null
    @JvmField var dismissed = false

    init {
        setup()
    }

    fun animateIn() {
        // Without a target view there is no animation.
        val v = targetView ?: return
        if (stepIndex == 0) {
            val s = AnimatorSet()
            s.addListener(ShowViewListener(this, v))
            s.addListener(ClearAnimatingFlagListener(this))
            val alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).apply { duration = animDuration }
            // The view starts at translationY equal to the offset and slides to 0 while fading in.
            val slide = ObjectAnimator.ofFloat(v, "translationY", (offsetLazy.value as Number).toFloat(), 0f).apply { duration = animDuration }
            s.playTogether(alpha, slide)
            s.start()
        } else if (stepIndex == 1) {
            val s = AnimatorSet()
            s.addListener(ScaleInListener(this, v))
            s.addListener(ResetAnimatingFlagListener(this))
            val alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).apply { duration = animDuration }
            // Both axes scale from 80% to full size together with the fade.
            val scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.8f, 1f).apply { duration = animDuration }
            val scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.8f, 1f).apply { duration = animDuration }
            s.playTogether(alpha, scaleX, scaleY)
            s.start()
        }
    }

    fun setup() {
        if (stepIndex == 0) {
            Analytics.logEvent("nav", "guide_bubble_search")
        } else if (stepIndex == 1) {
            Analytics.logEvent("nav", "guide_bubble_common_locations")
        }

        // The layout follows stepIndex: step 0 uses the first id and step 1 the second.
        setContentView(layoutIds[stepIndex])
        targetView = findViewById<View>(2131296972)
        // Both click views share this one action, so either view triggers the same ActionInvoker2.
        val clickAction = ActionInvoker2(this, 0)
        findViewById<View>(2131296408)?.let { p -> LatLngParser.setClickListener(TabActionInvoker(clickAction, 0), p) }
        findViewById<View>(2131296972)?.let { p -> LatLngParser.setClickListener(ButtonActionInvoker(clickAction, 0), p) }
        // When run from init anchorViews is still empty, so this places nothing; show runs it
        // again once the anchors are set.
        showCurrentStep()
    }

    @Deprecated("Dialog back handling")
    override fun onBackPressed() {
        Analytics.logEvent("nav", "map_guide_bubble_back")
        finishGuide()
    }

    fun showCurrentStep() {
        // This guards against an empty list and against a step with no anchor.
        if (anchorViews.isNotEmpty() && stepIndex < anchorViews.size) {
            AnchorLocator.locate(anchorViews[stepIndex], findViewById<View>(2131297596),
                  ActionInvoker(this, 0))
        }
    }

    override fun show() {
        // The bubble is placed before the dialog appears, and the animation starts only after
        // super.show.
        showCurrentStep()
        super.show()
        animateIn()
    }

    fun finishGuide() {
        // onDismiss runs only through this path (the back button or the guide's click action); a
        // plain dismiss() does not invoke it.
        super.dismiss()
        onDismiss?.invoke()
    }
}
