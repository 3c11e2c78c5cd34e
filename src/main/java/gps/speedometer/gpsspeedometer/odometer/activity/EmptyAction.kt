/*
 * Shared stateless instance for any place that needs a () -> Unit that does nothing.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

// No-op callback.
object EmptyAction : Function0<Unit> {

    override fun invoke() {
    }
}
