package app.dialog

import android.app.AlertDialog
import android.view.View
import app.analytics.Analytics
import app.callbacks2.NavigationLayerFragment
import app.callbacks2.RouteExitDialogShowListener
import app.navigation2.MapLayerType
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * Leaving the navigation dashboard (its stop button, kind 0, or the back key, kind 2): asks
 * whether to end the navigation; on "end" the map goes back to the route preview
 * (TypeGenerateRoute(1)), which stops the guidance layer and its location updates.
 */
class ExitConfirmAction(private val fragment: NavigationLayerFragment, val kind: Int) : () -> Unit, (View) -> Unit {

    override fun invoke(view: View) = invoke()

    override fun invoke() {
        Analytics.logEvent("route_exit_click")
        val context = fragment.context ?: return
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.route_exit_title)
            .setMessage(R.string.route_exit_message)
            .setPositiveButton(R.string.route_exit_confirm) { _, _ ->
                Analytics.track("route_exit_quit_click")
                fragment.viewModel.dispatch(MapLayerType.TypeGenerateRoute(1))
            }
            .setNegativeButton(R.string.route_exit_cancel, null)
            .create()
        dialog.setOnShowListener(RouteExitDialogShowListener())
        dialog.show()
    }
}
