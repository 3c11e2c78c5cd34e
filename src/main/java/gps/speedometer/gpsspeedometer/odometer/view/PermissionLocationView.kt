/*
 * Shows two rows, GPS and location, each with an on indicator, an off indicator and a turn-on
 * control. Clicks on the turn-on controls go to an OnLocationClickListener. Both rows start in the
 * off state; callers update them with setGpsState and setLocationState and recolor them with
 * applyTheme.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ui.bindClick
import databinding.PermissionLocationBinding
import gps.speedometer.gpsspeedometer.odometer.R
import app.support.ThemeColors

class PermissionLocationView : ConstraintLayout {
    private val binding: PermissionLocationBinding
    var onLocationClickListener: OnLocationClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating without attaching, then adding the view by hand, gives the binding the
        // inflated root to bind to.
        val view = LayoutInflater.from(context).inflate(R.layout.permission_location, this, false)
        addView(view)
        binding = PermissionLocationBinding.bind(view)

        setGpsState(false)
        setLocationState(false)

        // The listener is read at click time, so it may be set after construction. With no
        // listener the click is ignored.
        bindClick({
            onLocationClickListener?.onGpsClick()
        }, binding.gpsTurnOnView)

        bindClick({
            onLocationClickListener?.onLocationClick()
        }, binding.locationTurnOnTextView)

        // The GPS label is passed as the format argument of need_improve_description.
        binding.gpsDescriptionView.text = context.getString(
            R.string.need_improve_description,
            context.getString(R.string.gps)
        )
    }

    /**
     * true shows only the on indicator; false hides it and shows the off indicator together with
     * the turn-on control.
     */
    fun setGpsState(isOn: Boolean) {
        if (isOn) {
            binding.gpsStateOnView.visibility = VISIBLE
            binding.gpsStateOffView.visibility = GONE
            binding.gpsTurnOnView.visibility = GONE
        } else {
            binding.gpsStateOnView.visibility = GONE
            binding.gpsStateOffView.visibility = VISIBLE
            binding.gpsTurnOnView.visibility = VISIBLE
        }
    }

    fun setLocationState(isOn: Boolean) {
        if (isOn) {
            binding.locationStateOnView.visibility = VISIBLE
            binding.locationStateOffView.visibility = GONE
            binding.locationTurnOnView.visibility = GONE
        } else {
            binding.locationStateOnView.visibility = GONE
            binding.locationStateOffView.visibility = VISIBLE
            binding.locationTurnOnView.visibility = VISIBLE
        }
    }

    fun applyTheme() {
        val color = ContextCompat.getColor(context, ThemeColors.primaryColorRes())
        binding.gpsDescriptionView.setTextColor(color)
        // Only the button backgrounds are tinted; their text color is not touched.
        binding.gpsTurnOnView.background.setTint(color)
        binding.locationTurnOnView.background.setTint(color)
    }

    interface OnLocationClickListener {
        fun onGpsClick()

        fun onLocationClick()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
