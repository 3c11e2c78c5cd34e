/*
 * Supplies CreationExtras for ViewModel creation, preferring an optional caller-given producer and
 * otherwise using the activity's default extras.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val componentActivity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            // A producer that returns null also falls back to the defaults, so invoke never
            // returns null.
            return producer.invoke() ?: componentActivity.defaultViewModelCreationExtras
        }
        return componentActivity.defaultViewModelCreationExtras
    }
}
