package gps.speedometer.gpsspeedometer.odometer.activity.iap

import androidx.activity.ComponentActivity
import databinding.ActivityIapTestDiscount119Binding
import util.ActivityViews

class IapTestDiscount119ViewBinder : (ComponentActivity) -> ActivityIapTestDiscount119Binding {
    override fun invoke(activity: ComponentActivity): ActivityIapTestDiscount119Binding {
        return ActivityIapTestDiscount119Binding.bind(ActivityViews.findRootView(activity))
    }
}
