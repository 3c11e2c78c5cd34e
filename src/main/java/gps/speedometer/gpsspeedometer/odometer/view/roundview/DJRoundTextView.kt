/*
 * A text view that builds a RoundDelegate from itself and its attributes and calls update() after
 * every layout pass.
 */
package gps.speedometer.gpsspeedometer.odometer.view.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import delegate.RoundDelegate
import delegate.RoundDelegateProvider

class DJRoundTextView(
    context: Context,
    set: AttributeSet?
) : AppCompatTextView(context, set, 0), RoundDelegateProvider {
    override val roundDelegate: RoundDelegate = RoundDelegate(this, set)

    /**
     * Alias for roundDelegate that returns the same instance.
     */
    val delegate: RoundDelegate
        get() = roundDelegate

    override fun onLayout(z: Boolean, i: Int, i2: Int, i3: Int, i4: Int) {
        super.onLayout(z, i, i2, i3, i4)
        roundDelegate.update()
    }

}
