/*
 * Subclasses ConstraintLayout without adding fields or overrides, so it behaves exactly like its
 * parent.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ThemeRootView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

}
