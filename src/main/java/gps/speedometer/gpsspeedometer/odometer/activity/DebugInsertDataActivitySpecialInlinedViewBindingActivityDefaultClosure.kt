/*
 * Builds a DebugInsertDataBinding for an activity by passing the view returned by c_2.b for that
 * activity to the binding's generated bind method.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.activity.ComponentActivity
import androidx.appcompat.property.c_2
import databinding.DebugInsertDataBinding

class DebugInsertDataActivitySpecialInlinedViewBindingActivityDefaultClosure
    : (ComponentActivity) -> DebugInsertDataBinding {

    override fun invoke(activity: ComponentActivity): DebugInsertDataBinding =
        DebugInsertDataBinding.bind(c_2.b(activity))

}
