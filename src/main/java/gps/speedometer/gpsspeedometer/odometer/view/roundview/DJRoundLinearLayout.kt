/*
 * A LinearLayout that holds a RoundDelegate built from itself and its attributes. It calls the
 * delegate's update() after each super.onLayout, once the view's size and children are placed.
 */
package gps.speedometer.gpsspeedometer.odometer.view.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import delegate.RoundDelegate
import delegate.RoundDelegateProvider

open class DJRoundLinearLayout(
    context: Context,
    set: AttributeSet?
) : LinearLayout(context, set, 0), RoundDelegateProvider {
    override val roundDelegate: RoundDelegate = RoundDelegate(this, set)

    override fun onLayout(z: Boolean, i: Int, i2: Int, i3: Int, i4: Int) {
        super.onLayout(z, i, i2, i3, i4)
        roundDelegate.update()
    }

}
