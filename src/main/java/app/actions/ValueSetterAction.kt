/*
 * This Function1 picks one action by its kind: kind 0 runs a SwitchInvoker, kind 1 stores a value
 * in a Compose MutableState, and any other kind forwards a settings click from the app bar.
 */
package app.actions

import androidx.compose.runtime.MutableState
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import gps.speedometer.gpsspeedometer.odometer.view.NotifyImageView

class ValueSetterAction(val target: Any, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            (target as SwitchInvoker).invoke()
            Unit
        }
        1 -> { o as Y0.l_2
            (target as MutableState<Y0.l_2>).value = o
            Unit
        }
        else -> {
            o as NotifyImageView
            (target as MainAppBarView).itemClickListener?.onSettingsClick()
            Unit
        }
    }
}
