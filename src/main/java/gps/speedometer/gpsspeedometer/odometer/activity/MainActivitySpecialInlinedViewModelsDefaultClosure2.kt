/*
 * Deferred supplier of the activity's ViewModelStore, fetched from the activity on every invoke
 * call rather than cached.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivitySpecialInlinedViewModelsDefaultClosure2(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
