/*
 * A compound view with car, bicycle and walking buttons, inflated from a layout, that tracks a
 * single selected mode as an Int. Button clicks go through selectMode, which updates the state and
 * then fires the listener. setTransportMode, used by outside callers, updates the state and
 * visuals without firing the listener. refreshButtonTints resets all three buttons to their
 * default tints and then highlights the selected one, so it runs after every change of state. The
 * view starts in TRANSPORT_CAR.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ej.SelectedColors
import gh.setOnClickAction
import gps.speedometer.gpsspeedometer.odometer.R
import qh.ViewTransportModeSelectorBinding

/**
 * View component responsible for displaying and switching between transport modes.
 */
class TransportModeSelector constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {
    private val binding: ViewTransportModeSelectorBinding

    /**
     * Any value other than the three constants resets every button to the default tint and
     * highlights none, because the highlight's when has no else branch.
     */
    var currentTransportType: Int = TRANSPORT_CAR
        private set

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without attaching it and then added explicitly, so its root
        // becomes this LinearLayout's child.
        val root = inflater.inflate(R.layout.view_transport_mode_selector, this, false)
        addView(root)
        binding = ViewTransportModeSelectorBinding.bind(root)
        binding.carModeButton.setOnClickAction { selectMode(TRANSPORT_CAR) }
        binding.bicycleModeButton.setOnClickAction { selectMode(TRANSPORT_BICYCLE) }
        binding.walkingModeButton.setOnClickAction { selectMode(TRANSPORT_WALKING) }
        // Runs once at construction so the car button shows as selected from the start.
        refreshButtonTints()
    }

    private var transportModeSelectedListener: ((transportType: Int) -> Unit)? = null

    fun setOnTransportModeSelectedListener(listener: (transportType: Int) -> Unit) {
        transportModeSelectedListener = listener
    }

    private fun selectMode(type: Int) {
        // Tapping the mode that is already selected does nothing and does not notify the listener.
        if (type == currentTransportType) {
            return
        }
        setTransportMode(type)
        // Invoked after the state and tints are updated, so a listener that reads
        // currentTransportType sees the new mode.
        transportModeSelectedListener?.invoke(type)
    }

    fun setTransportMode(type: Int) {
        // Calls with the current value return early, so the tints are not refreshed.
        if (type == currentTransportType) {
            return
        }
        currentTransportType = type
        refreshButtonTints()
    }

    private fun highlightSelectedButton() {
        when (currentTransportType) {
            TRANSPORT_CAR -> applySelectedStyle(binding.carModeButton)
            TRANSPORT_BICYCLE -> applySelectedStyle(binding.bicycleModeButton)
            TRANSPORT_WALKING -> applySelectedStyle(binding.walkingModeButton)
        }
    }

    private fun applySelectedStyle(buttonView: AppCompatImageView) {
        // The selected button's background drawable is tinted with the color from
        // SelectedColors.selectedColorRes(), and its icon is tinted color_131313.
        buttonView.background?.setTint(ContextCompat.getColor(buttonView.context, SelectedColors.selectedColorRes()))
        buttonView.imageTintList = ContextCompat.getColorStateList(context, R.color.color_131313)
    }

    private fun refreshButtonTints() {
        // These defaults are applied to all three buttons before the selected one is restyled.
        val defaultBackgroundColor = ContextCompat.getColorStateList(context, R.color.white_10)
        val defaultIconTint = ContextCompat.getColorStateList(context, R.color.white_70)

        binding.carModeButton.backgroundTintList = defaultBackgroundColor
        binding.carModeButton.imageTintList = defaultIconTint

        binding.bicycleModeButton.backgroundTintList = defaultBackgroundColor
        binding.bicycleModeButton.imageTintList = defaultIconTint

        binding.walkingModeButton.backgroundTintList = defaultBackgroundColor
        binding.walkingModeButton.imageTintList = defaultIconTint

        // Runs last so the selected style overrides the defaults that were just applied.
        highlightSelectedButton()
    }

    companion object {
        /**
         * These values are what the listener receives and what setTransportMode expects.
         */
        const val TRANSPORT_CAR = 0
        const val TRANSPORT_BICYCLE = 1
        const val TRANSPORT_WALKING = 2
    }
}
