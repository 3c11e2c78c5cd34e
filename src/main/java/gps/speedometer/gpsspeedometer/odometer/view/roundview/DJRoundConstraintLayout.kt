/*
 * A ConstraintLayout whose rounding is handled by a RoundDelegate built from the view and its XML
 * attributes. The delegate is refreshed after every layout pass.
 */
package gps.speedometer.gpsspeedometer.odometer.view.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import delegate.RoundDelegate
import delegate.RoundDelegateProvider

open class DJRoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet?,
    i: Int = 0
) : ConstraintLayout(context, set, 0), RoundDelegateProvider {
    override val roundDelegate: RoundDelegate = RoundDelegate(this, set)

    val delegate: RoundDelegate
        get() = roundDelegate

    override fun onLayout(z: Boolean, i: Int, i2: Int, i3: Int, i4: Int) {
        super.onLayout(z, i, i2, i3, i4)
        roundDelegate.update()
    }

}
