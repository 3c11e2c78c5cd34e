package app.location

import android.view.View
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import kotlin.jvm.internal.Ref

class FocusFlagListener(val fragment: TransportModeSelectorFragment, val inputFlag: Ref.BooleanRef) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            this.fragment.isStartFieldFocused = false
            inputFlag.element = true
        }
    }
}
