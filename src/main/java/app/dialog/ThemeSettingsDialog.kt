/*
 * Builds a theme settings dialog from an inflated layout. It wires the back button, status-bar
 * toggle and wallpaper picker to click handlers and tints the controls with the accent colour. The
 * init block inflates the layout and passes it to inflateViews, which requires every listed view,
 * sets the content view, attaches the handlers and applies the colour. A back press goes to the
 * base dialog first and then reports false through backPressCallback.
 */
package app.dialog

import gps.speedometer.gpsspeedometer.odometer.R
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.dialog2.BaseDialog
import app.util.MiscUtils
import app.callbacks.ClickHandler
import app.callbacks.PickerClickHandler
import app.locale.LocaleHelper
import app.support.ThemeColors

class ThemeSettingsDialog(val activity: Activity) :
    BaseDialog(activity, BaseDialog.DialogConfig()) {

    /**
     * Optional; invoked with false after each back press and skipped when null.
     */
    var backPressCallback: ((Boolean) -> Unit)? = null

    /**
     * The layout is inflated against a throwaway FrameLayout with attachToRoot false, so the root
     * gets layout parameters without being attached; inflateViews then makes it the content view.
     */
    init {
        //Create a view
        val dialogView = layoutInflater.inflate(
            R.layout.theme_settings_dialog,
            FrameLayout(context),
            false
        )
        //Set content view, inflate views
        inflateViews(dialogView)
    }

    override fun onBackPressed() {
        // super runs first, so the base dialog handles the back press before the callback is told.
        super.onBackPressed()
        backPressCallback?.invoke(false)
    }

    private fun inflateViews(view: View) {
        // Every view of the layout is required; a missing one fails with its resource name
        fun requireChild(id: Int): View =
            MiscUtils.findChildViewById(id, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Each lookup throws a NullPointerException naming the missing resource, and each cast
        // throws ClassCastException on a different view type. As a result, a mismatched layout
        // fails while the dialog is being built.
        val picture = requireChild(R.id.picture) as AppCompatImageView
        val back_icon = requireChild(R.id.back_icon) as AppCompatImageView
        val back_btn = requireChild(R.id.back_button) as AppCompatImageView
        val theme_mode_holder = requireChild(R.id.theme_mode_holder) as AppCompatImageView

        val hide_status_bar_text = requireChild(R.id.hide_statusbar_text) as AppCompatTextView
        val browse_wallpaper_text = requireChild(R.id.browse_wallpaper_text) as AppCompatTextView
        val hide_status_bar_btn = requireChild(R.id.hide_statusbar) as AppCompatTextView
        val browse_wallpaper = requireChild(R.id.browse_wallpaper) as AppCompatTextView
        val theme_holder = requireChild(R.id.theme_icon_holder) as AppCompatTextView
        val theme_mode_text_holder = requireChild(R.id.theme_mode_text_holder) as AppCompatTextView

        val rl_hide_status_bar = requireChild(R.id.rl_hide_status_bar) as ConstraintLayout
        val cv_browse_wallpaper = requireChild(R.id.cv_browse_wallpaper) as CardView
        val cv_theme_selection = requireChild(R.id.cv_theme_selection) as ConstraintLayout
        val highlight_color_view: View = requireChild(R.id.highlights_color)
        val toolbar_color_view: View = requireChild(R.id.toolbar_background_color)

        val status_bar_switch = requireChild(R.id.statusbar_switch) as SwitchCompat
        val separator_view: View = requireChild(R.id.view_separator)

        // The inflated root must itself be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        setContentView(root)

        // Each handler receives this dialog; the 2 given to ClickHandler and PickerClickHandler is
        // passed through unchanged.
        back_btn.setOnClickListener(BackClickHandler(this))
        hide_status_bar_btn.setOnClickListener(ClickHandler(this, 2))
        browse_wallpaper.setOnClickListener(PickerClickHandler(this, 2))

        // Flips the back icon horizontally for right-to-left languages so it points toward the
        // reading start.
        if (LocaleHelper.isRtlLanguage(activity)) {
            back_icon.scaleX = -1f
        }

        // Resolved once and shared by the wallpaper text, the switch thumb and track, and the
        // button tint.
        val color = ContextCompat.getColor(activity, ThemeColors.getAccentColorRes())

        browse_wallpaper_text.setTextColor(color)
        status_bar_switch.getThumbDrawable().setTint(color)
        // Alpha 77 of 255 draws the track at about 30% opacity of the accent colour, lighter than
        // the fully opaque thumb.
        status_bar_switch.getTrackDrawable()
            .setTint(ColorUtils.setAlphaComponent(color, 77))
        hide_status_bar_btn.setBackgroundTintList(
            ContextCompat.getColorStateList(
                activity,
                ThemeColors.getAccentColorRes()
            )
        )
    }

}
