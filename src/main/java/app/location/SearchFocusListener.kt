/*
 * When the field gains focus, sets the fragment's isStartFieldFocused and the shared BooleanRef to
 * true. Losing focus never clears either.
 */
package app.location

import android.view.View
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import kotlin.jvm.internal.Ref

class SearchFocusListener(
    val fragment: TransportModeSelectorFragment,
    val focusFlag: Ref.BooleanRef
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.isStartFieldFocused = true
            focusFlag.element = true
        }
    }
}
