package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.databinding.FragmentTransportModeSelectorBinding.SearchListBinding
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundLinearLayout
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView

/** Views of fragment_modify_position (ModifyPositionFragment), in the order its binding lookup passes them. */
class FragmentModifyPositionBinding(
    val rootView: ConstraintLayout,
    val iconView: AppCompatImageView,
    val endInput: AppCompatEditText,
    val separatorView: View,
    val locationButton: DJRoundTextView,
    val defaultLayout: ConstraintLayout,
    val roundLayout: DJRoundLinearLayout,
    val trafficButton: DJRoundTextView,
    val recyclerView: RecyclerView,
    val resultLayout: ConstraintLayout,
    val listLayout: SearchListBinding,
    val moveModeButton: DJRoundTextView,
    val actionIconView: AppCompatImageView,
    val startInput: AppCompatEditText,
)
