/*
 * Deferred supplier of the activity's default ViewModelProvider.Factory, read from the activity
 * each time invoke runs, not at construction.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivitySpecialInlinedViewModelsDefaultClosure(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = componentActivity.defaultViewModelProviderFactory
}
