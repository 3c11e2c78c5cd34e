/*
 * Shows a dialog with a themed round action button and a close image, and either one only
 * dismisses it. The binding is inflated when the object is constructed, while onCreate sets it as
 * the content and attaches the color and click handlers.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.dialog2.BaseDialog
import app.binding.RoundLayoutBinding
import app.support.ThemeColors
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView

class OptionsDialog(context: Context) : BaseDialog(context, BaseDialog.DialogConfig()) {

    /**
     * Created in the property initializer, so the layout is inflated and checked even if the
     * dialog is never shown.
     */
    val binding: RoundLayoutBinding = inflateBinding(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.roundTextView.roundDelegate.setBackgroundColor(
            ContextCompat.getColor(context, ThemeColors.themeColorRes())
        )
        binding.imageView.setOnClickListener {
            dismiss()
        }
        binding.roundTextView.setOnClickListener {
            dismiss()
        }
    }

    private fun inflateBinding(context: Context): RoundLayoutBinding {
        // Inflated with a null parent, so the root's layout_ attributes in the XML are ignored at
        // this point.
        val view = LayoutInflater.from(context).inflate(R.layout.round_layout, null)

        // Views are checked in layout order; the first missing one is reported.
        val imageView = view.findViewById<AppCompatImageView>(R.id.img_cancel)
            ?: throwError(R.id.img_cancel, view)
        val textView = view.findViewById<AppCompatTextView>(R.id.tv_plain_text_1)
            ?: throwError(R.id.tv_plain_text_1, view)
        val imgActionsView =
            view.findViewById<AppCompatImageView>(R.id.img_actions)
                ?: throwError(R.id.img_actions, view)
        val roundTextView =
            view.findViewById<DJRoundTextView>(R.id.tv_round_action)
                ?: throwError(R.id.tv_round_action, view)
        // All five views must exist, even though only the close image and the round action button
        // are passed to the binding.
        val headerView = view.findViewById<AppCompatTextView>(R.id.tv_plain_text_2)
            ?: throwError(R.id.tv_plain_text_2, view)

        return RoundLayoutBinding(
            view as DJRoundConstraintLayout,
            imageView,
            roundTextView,
        )
    }

    /**
     * The Nothing return type lets each elvis lookup above produce a non-null view.
     */
    private fun throwError(id: Int,view: View) :Nothing{
         throw NullPointerException("Missing required view with ID: "
                    + view.resources.getResourceName(id)
         )
    }
}
