package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of the discount price card (layout discount_card). */
class DiscountCardBinding(
    val root: View,
    val cardContentView: ConstraintLayout,
    val checkBoxIcon: View,
    val desText: TextView,
    val rightSubTitle: AppCompatTextView,
    val rightTitle: TextView,
    val tagViewTrial: View,
    val tag: TextView,
    val tvTitle: TextView,
)
