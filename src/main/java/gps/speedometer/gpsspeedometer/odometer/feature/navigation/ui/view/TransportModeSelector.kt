/*
 * Shows a horizontal row of three transport icons, where imageOne, imageTwo and imageThree stand
 * for modes 0, 1 and 2. A click calls selectTransportMode, which stores the mode, re-tints the
 * icons and notifies the listener. setTransportMode changes the mode without notifying the
 * listener. Each re-tint first resets all three icons to the unselected colours and then
 * highlights only the current one, so the previous highlight is always cleared.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import common.ViewStyle
import app.binding.TransportModeBinding
import app.permission.LatLngParser
import gps.speedometer.gpsspeedometer.odometer.R

class TransportModeSelector(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val binding: TransportModeBinding

    /**
     * Holds 0, 1 or 2 and starts at DEFAULT_TRANSPORT_TYPE; any other value leaves every icon
     * unhighlighted.
     */
    var currentTransportType: Int = 0
        private set

    /**
     * Until a listener is set, a user selection still updates the icons but nobody is told.
     */
    private var onTransportModeSelectedListener: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.transport_mode_selector_view, this)

        // Note the id mapping: path_2 becomes imageTwo and path_1 becomes imageOne. A missing id
        // throws, so construction fails.
        val view =  findViewById<AppCompatImageView>(R.id.path_2_transport)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.path_2_transport)}")
        val imageTwo = view
        val view2 =  findViewById<AppCompatImageView>(R.id.path_1_transport)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.path_1_transport)}")
        val imageOne = view2
        val view3 =  findViewById<AppCompatImageView>(R.id.path_3_transport)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.path_3_transport)}")
        val imageThree = view3

        // The binding takes the images in the order one, two, three, as the click mapping below.
        this.binding = TransportModeBinding(this, imageOne, imageTwo, imageThree)

        LatLngParser.setClickListener({ selectTransportMode(0) }, imageOne)
        LatLngParser.setClickListener({ selectTransportMode(1) }, imageTwo)
        LatLngParser.setClickListener({ selectTransportMode(2) }, imageThree)

        // 0 is LinearLayout.HORIZONTAL.
        orientation = 0

        // Tinting is skipped in the layout editor preview.
        if (!isInEditMode) {
            updateTints()
        }
    }

    fun selectTransportMode(transportType: Int) {
        // Selecting the mode that is already current does nothing, so tapping the same icon twice
        // notifies the listener only once.
        if (currentTransportType != transportType) {
            currentTransportType = transportType
            updateTints()
            onTransportModeSelectedListener?.invoke(transportType)
        }
    }

    private fun updateTints() {
        // Resets every icon to a white background with a black glyph before the selected one is
        // highlighted.
        binding.imageTwo.backgroundTintList =
            ContextCompat.getColorStateList(context, R.color.color_white)
        binding.imageTwo.imageTintList =
            ContextCompat.getColorStateList(context, R.color.color_black)

        binding.imageOne.backgroundTintList =
            ContextCompat.getColorStateList(context, R.color.color_white)
        binding.imageOne.imageTintList =
            ContextCompat.getColorStateList(context, R.color.color_black)

        binding.imageThree.backgroundTintList =
            ContextCompat.getColorStateList(context, R.color.color_white)
        binding.imageThree.imageTintList =
            ContextCompat.getColorStateList(context, R.color.color_black)

        updateIconTints()
    }

    private fun updateIconTints() {
        // Only the matching icon gets ViewStyle.markSelected and the primary tint.
        when (currentTransportType) {
            0 -> {
                ViewStyle.markSelected(binding.imageOne)
                binding.imageOne.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.color_primary)
            }
            1 -> {
                ViewStyle.markSelected(binding.imageTwo)
                binding.imageTwo.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.color_primary)
            }
            2 -> {
                ViewStyle.markSelected(binding.imageThree)
                binding.imageThree.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.color_primary)
            }
        }
    }

    fun setOnTransportModeSelectedListener(listener: (Int) -> Unit) {
        onTransportModeSelectedListener = listener
    }

    /**
     * The same as selectTransportMode but without calling the listener, for setting the mode from
     * code.
     */
    fun setTransportMode(transportType: Int) {
        if (currentTransportType != transportType) {
            currentTransportType = transportType
            updateTints()
        }
    }

    /** Redraws the icons for the current mode (after a theme change). */
    fun refresh() {
        updateTints()
    }

    companion object {
        /**
         * Equals the initial value of currentTransportType.
         */
        const val DEFAULT_TRANSPORT_TYPE = 0
    }
}
