package gps.speedometer.gpsspeedometer.odometer.activity.debug

import androidx.activity.ComponentActivity
import app.binding.ActivityBinder
import v.ActivityViewSource

// Binds the debug screen's views from the activity's root view
val ActivityBindingFactory = { activity: ComponentActivity ->
    ActivityBinder.bind(ActivityViewSource.fromActivity(activity))
}
