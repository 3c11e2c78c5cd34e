/*
 * Adapts an optional lambda to CommonAppBar's click listener; null does nothing.
 */
package gps.speedometer.gpsspeedometer.odometer.view

class BackClickListener(
    private val back: (() -> Unit)?
) : CommonAppBar.OnAppBarClickListener {
    override fun onAppBarClick() {
        back?.invoke()
    }
}
