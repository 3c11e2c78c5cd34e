/*
 * Shows a drop-down menu for a saved location and sends the chosen action, modify or delete, to
 * the activity and location held by the listener. getBinding takes the inflated root, stores the
 * row views in the binding and sets this popup as their click handler. On the first show,
 * measureContent sizes the options container to its widest row. showAsDropDown then measures the
 * content, gets offsets from computeOffset and changes which header view is visible depending on
 * whether the popup opens above or below the anchor.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PopupLocationMenuBinding
import app.ui4.DimensionUtils
import click.LazyClickListener
import flags.FeatureFlags
import app.confirm.DeleteConfirmDialog
import app.confirm.DeleteConfirmListener
import app.navigation.callbacks.CommonLocationsCallback
import app.navigation.callbacks.CommonLocationsDeleteConfirm
import app.analytics.Analytics as AnalyticsTracker
import gps.speedometer.gpsspeedometer.odometer.R
import java.lang.ref.WeakReference

class LocationMenuPopup(context: Context) : BasePopup(context), LazyClickListener {
    /**
     * Held weakly so the popup does not keep the context alive; the offset code falls back to zero
     * offsets once the context has been cleared.
     */
    val contextRef = WeakReference(context)
    var binding: PopupLocationMenuBinding? = null
    /**
     * Supplies the activity and location that both menu actions use; when it is null, a click only
     * dismisses the popup.
     */
    var listener: CommonLocationsCallback? = null
    var widthMeasured = false
    var popupWidth = 0
    /** Reset with the listener whenever the popup is closed or replaced. */
    var actionHandled = false
    var actionIndex = 0

    init {
        inflateContent()
    }


    override fun getLayout(): Int {
        return R.layout.popup_location_menu
    }

    /**
     * Each lookup falls through to missingView, whose Nothing return type makes every local
     * non-null. The root must also be a ConstraintLayout, or the cast throws before the binding is
     * created.
     */
    override fun getBinding(view: View?) {
        view?.let {
            val locationAddressView = it.findViewById<View>(R.id.location_address)
                ?: missingView(R.id.location_address, it)
            val optionsContainer = it.findViewById<LinearLayout>(R.id.options_container)
                ?: missingView(R.id.options_container, it)
            val deleteLocationView = it.findViewById<TextView>(R.id.delete_location)
                ?: missingView(R.id.delete_location, it)
            val dividerView = it.findViewById<View>(2131296809)
                ?: missingView(2131296809, it)
            val modifyLocationView = it.findViewById<TextView>(R.id.modify_location)
                ?: missingView(R.id.modify_location, it)
            val separatorView = it.findViewById<View>(R.id.separator1)
                ?: missingView(R.id.separator1, it)
            it as ConstraintLayout
            binding = PopupLocationMenuBinding(
                locationAddressView,
                optionsContainer,
                deleteLocationView,
                dividerView,
                modifyLocationView,
                separatorView,
            )
            deleteLocationView.setOnClickListener(this)
            modifyLocationView.setOnClickListener(this)
        }
    }

    /**
     * Throws with the resource name of the missing ID, so a layout mismatch names the view that is
     * absent.
     */
    private fun missingView(id: Int, view: View): Nothing {
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }

    /**
     * In RTL the x offset is minus the gap; otherwise it is the gap minus the content width, so a
     * 390 px gap and a 300 px wide popup give 90. With the anchor top at 1800, anchor height 100,
     * popup height 300 and screen height 2000, the sum 2200 is more than 2000, so yOff is -400 and
     * the popup spans 1500 to 1800, just above the anchor. The content must already be measured.
     */
    fun computeOffset(anchor: View, contentView: View): Pair<Int, Int> {
        // A cleared context gives (0, 0), which places the popup directly below the anchor with no
        // shift.
        val ctx = contextRef.get() ?: return Pair(0, 0)
        val gapPx = ctx.resources.getDimensionPixelSize(R.dimen.dp_130)

        val xOff = if (FeatureFlags.isRtl("locale", java.util.Locale.getDefault())) {
            -gapPx
        } else {
            gapPx + (-contentView.measuredWidth)
        }

        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        val anchorTopY = loc[1]
        val popupH = contentView.measuredHeight
        // If the context is cleared between the two reads, the computed x offset is kept and y
        // falls back to 0.
        val screenH = DimensionUtils.getScreenHeight(contextRef.get() ?: return Pair(xOff, 0))
        // Open above the anchor when the popup would run past the bottom of the screen.
        val yOff = if (anchorTopY + anchor.height + popupH > screenH) -(anchor.height + popupH) else 0

        return Pair(xOff, yOff)
    }

    /**
     * Measures the option rows unconstrained, stretches them to the container's width and
     * sizes the container to the widest row.
     */
    fun measureContent() {
        val b = binding ?: return
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val textViews = listOf(b.modifyLocationView, b.deleteLocationView)
        for (tv in textViews) {
            // Widths are measured with an unspecified spec, so setting MATCH_PARENT afterwards
            // does not change the widths read below. It only makes each row fill the container.
            tv.measure(unspecified, unspecified)
            val lp = tv.layoutParams as LinearLayout.LayoutParams
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT
            tv.layoutParams = lp
        }
        // For rows that measure 240 and 180 px, popupWidth and the container width both become
        // 240.
        popupWidth = textViews.maxOf { it.measuredWidth }
        val container = b.optionsContainer
        val width = popupWidth
        val containerLp = container.layoutParams
        containerLp.width = width
        container.layoutParams = containerLp
        widthMeasured = true
    }

    /**
     * The delete row opens a confirmation dialog whose confirm step is handled by
     * CommonLocationsDeleteConfirm for the listener's activity and location. The modify row opens
     * position picking for that location.
     */
    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.delete_location -> listener?.let {
                AnalyticsTracker.track("delete_location_click")
                val activity = it.activity
                val confirmListener = CommonLocationsDeleteConfirm(activity, it.location)
                val confirmText = activity.getString(R.string.delete)
                val cancelText = activity.getString(R.string.cancel)
                val confirmDialog = DeleteConfirmDialog(activity)
                val dialogBinding = confirmDialog.binding
                dialogBinding.titleView.setText(R.string.delete_location)
                dialogBinding.confirmView.setText(confirmText)
                dialogBinding.cancelView.setText(cancelText)
                confirmDialog.listener = DeleteConfirmListener(confirmListener, confirmDialog)
                confirmDialog.show()
            }

            R.id.modify_location -> listener?.let {
                AnalyticsTracker.track("modify_location_click")
                it.activity.openPickPosition(it.location)
            }

        }
        // The popup is dismissed after every click, including when no listener is set. A failure
        // here is printed and not rethrown.
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the one-argument show with a measured and offset show. Any failure while measuring
     * or computing offsets prints the error and skips showing.
     */
    override fun showAsDropDown(anchor: View) {
        val offsets = try {
            if (!widthMeasured) measureContent()
            val contentView = contentView
            // A WRAP_CONTENT popup dimension is measured as UNSPECIFIED; any other value is used
            // as an EXACTLY size.
            val wSpecMode = if (width == WindowManager.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            val hSpecMode = if (height == WindowManager.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            contentView.measure(
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(width), wSpecMode),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(height), hSpecMode),
            )
            computeOffset(anchor, contentView)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val (xoff, yoff) = offsets
            // A negative y offset means the popup is shown above the anchor.
            binding?.let { b ->
                val aboveAnchor = yoff < 0
                b.separatorView.visibility = if (aboveAnchor) View.GONE else View.VISIBLE
                b.locationAddressView.visibility = if (aboveAnchor) View.VISIBLE else View.GONE
            }
            showAsDropDown(anchor, xoff, yoff)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
