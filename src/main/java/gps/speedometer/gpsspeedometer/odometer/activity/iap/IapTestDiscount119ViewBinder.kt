/*
 * Supplies the discount screen's binding to ActivityViewBindingProperty by finding the activity's
 * root view and passing it to the binding class's bind method.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import androidx.activity.ComponentActivity
import app.binding.ActivityIapTestDiscount119Binding
import viewbinding.ActivityViewSource

class IapTestDiscount119ViewBinder : (ComponentActivity) -> ActivityIapTestDiscount119Binding {
    override fun invoke(activity: ComponentActivity): ActivityIapTestDiscount119Binding {
        return ActivityIapTestDiscount119Binding.bind(ActivityViewSource.findRootView(activity))
    }
}
