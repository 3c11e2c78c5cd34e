/*
 * Shows a non-cancelable dialog that explains a location or GPS permission request. Mode 1 selects
 * the GPS layout and GPS analytics events, and any other mode selects the location ones. The
 * constructor picks the layout, looks up optional views and sizes the window by the current
 * orientation; callers then fill in text through the setters and call show. Confirm and cancel
 * clicks are passed to the listener.
 */
package app.dialog

import app.dialog2.BaseDialog
import app.util.OrientationState
import com.blankj.utilcode.util.SpanUtils
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.analytics.Analytics
import click.LazyClickListener
import app.support.ThemeColors
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.PermissionExplainView
import androidx.core.content.res.ResourcesCompat

class LocationPermissionDialog(
    activity: FragmentActivity,
    val mode: Int
) : BaseDialog(activity), LazyClickListener {

    /**
     * Nullable because a layout may lack the view; every use goes through a safe call, so a
     * missing view is skipped without error.
     */
    val titleView: TextView?
    val messageView: TextView?
    val confirmButton: TextView?
    val cancelButton: TextView?
    val explainView: PermissionExplainView?
    override fun show() {
        val colorId = ThemeColors.themeColorRes()
        confirmButton?.background?.setTint(ContextCompat.getColor(context, colorId))
        super.show()
        if (mode == 1) {
            Analytics.logOnce("gps_show_first")
            Analytics.log("gps", "gps_show")
        } else{
            Analytics.logOnce("location_show_first")
            Analytics.log("location", "location_show")
        }
    }

    init {

        if (mode == 1) {
            setContentView(R.layout.dialog_gps_permission)
        } else {
            setContentView(R.layout.dialog_location_permission)
        }
        titleView = findViewById(R.id.title)
        messageView = findViewById(R.id.message)
        confirmButton = findViewById(R.id.confirm)
        cancelButton = findViewById(R.id.cancel)
        explainView = findViewById(R.id.explain_view)
        confirmButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        // Neither the back button nor an outside touch closes the dialog; the dialog itself
        // dismisses only on the cancel button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // In orientation 0 the window is three times the dp_3 dimension wide and full height, with
        // the status bar hidden and a translucent background. Other orientations use the full
        // width.
        when (OrientationState.orientation) {
            0 -> {
                var attr = window?.attributes
                val panelWidth = activity.resources.getDimensionPixelSize(R.dimen.dp_3)
                attr?.width = 3 * panelWidth
                attr?.height = WindowManager.LayoutParams.MATCH_PARENT
                // The status bar is hidden through the insets controller on API 30 and up, and
                // through FLAG_FULLSCREEN below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window?.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    window?.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
                // The attributes are written back so the window applies the changed size.
                window?.attributes = attr
                window?.setBackgroundDrawableResource(R.drawable.translucent)
            }

            else -> {
                var attr = window?.attributes
                attr?.width = WindowManager.LayoutParams.MATCH_PARENT
                window?.attributes = attr
            }
        }
    }

    fun setTitleText(text: String) {
        titleView?.text = text
        titleView?.visibility = View.VISIBLE
    }

    fun setConfirmText(text: String) {
        confirmButton?.text = text
        confirmButton?.visibility = View.VISIBLE
    }

    /**
     * Splits the message at the first occurrence of highlighted and styles only that part, with a
     * semibold or default bold face and the theme color. For "Allow location access" with
     * "location", only "location" is styled. If highlighted is absent, indexOf returns -1,
     * subSequence throws, and the catch shows the plain message instead.
     */
    fun setHighlightedMessage(message: String, highlighted: String) {
        try {
            val font = ResourcesCompat.getFont(context, R.font.inter_semibold)
            val boldTypeface = font ?: Typeface.DEFAULT_BOLD
            val builder = SpanUtils.with(messageView)
            builder.append(message.subSequence(0, message.indexOf(highlighted)))
            builder.append(highlighted)
            builder.setTypeface(boldTypeface)
            builder.setForegroundColor(ContextCompat.getColor(context, ThemeColors.themeColorRes()))
            builder.append(message.subSequence(message.indexOf(highlighted) + highlighted.length, message.length))
            builder.create()
            explainView?.refreshText()
        } catch (ignore: Exception) {
            // use default string if error occur
            messageView?.text = message
        }
        messageView?.visibility = View.VISIBLE
    }

    fun setMessageText(text: String, visible: Boolean) {
        messageView?.text = text
        messageView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCancelText(text: String) {
        cancelButton?.text = text
        cancelButton?.visibility = View.VISIBLE
    }

    /**
     * Confirm leaves the dialog open for the listener to handle; cancel dismisses first and then
     * notifies the listener.
     */
    override fun onLazyClick(v: View) {
        if (v === confirmButton) {
            listener?.onConfirm(this)
        } else if (v === cancelButton) {
            dismiss()
            listener?.onCancel(this)
        }

    }

    interface Listener {
        fun onConfirm(dialog: LocationPermissionDialog)
        fun onCancel(dialog: LocationPermissionDialog)
    }

    var listener: Listener? = null
}
