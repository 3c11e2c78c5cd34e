package app.ui.ext

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Adds a text change listener that debounces the event to reduce the number of callbacks.
 */
fun AppCompatEditText.addDebouncedTextChangedListener(
    lifecycleOwner: LifecycleCoroutineScope,
    onDebounced: (String) -> Any?
) {
    // One holder per listener so each field debounces independently.
    val jobHolder = Ref.ObjectRef<Job?>()
    addTextChangedListener(DebouncedTextWatcher(jobHolder, lifecycleOwner, onDebounced))
}

/**
 * Converts [dp] to pixels and applies it to the parent view in a task posted to the parent.
 * Does nothing if the parent is not a [View].
 * @param dp The value in dp.
 */
fun View.postDpToParent(dp: Int) {
    // At density 2.75, 16 dp gives 44 px; the fraction is truncated, not rounded.
    val px = (dp * context.resources.displayMetrics.density).toInt()

    val parentView = this.parent as? View
    // Posting defers the change until the parent has been attached and laid out.
    parentView?.post {
        parentView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The margin is the converted value plus the parent's current start margin, not the
            // converted value alone.
            bottomMargin = px + marginStart
        }
    }
}

/**
 * Extension function to hide a view.
 * This sets the visibility of the view to [View.GONE].
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Sets the bottom padding of the ViewGroup.
 * @param bottom The bottom padding in pixels.
 */
fun ViewGroup.setBottomPadding(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Extension function to set the top margin of a view's layout parameters.
 * If the provided margin is null, the current top margin is retained.
 * @param marginPx The top margin in pixels, or null to keep the current margin.
 */
fun View.setTopMargin(marginPx: Int?) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        params.setMargins(
            params.leftMargin,
            marginPx ?: params.topMargin,
            params.rightMargin,
            params.bottomMargin
        )
        // Reassigning the params requests a new layout so the changed margin takes effect.
        layoutParams = params
    }
}
