/*
 * A plain View that holds a RoundDelegate built from itself and its attributes. It calls update()
 * after every onLayout, following the same pattern as the other round views.
 */
package gps.speedometer.gpsspeedometer.odometer.view.roundview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import delegate.RoundDelegate
import delegate.RoundDelegateProvider

class DJRoundView(
    context: Context,
    set: AttributeSet?
) : View(context, set, 0), RoundDelegateProvider {
    override val roundDelegate: RoundDelegate = RoundDelegate(this, set)

    override fun onLayout(z: Boolean, i: Int, i2: Int, i3: Int, i4: Int) {
        super.onLayout(z, i, i2, i3, i4)
        roundDelegate.update()
    }

}
