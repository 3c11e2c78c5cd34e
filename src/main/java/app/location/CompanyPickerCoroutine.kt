/*
 * Opens PickPositionActivity through the fragment's permissionLauncher and does nothing if no
 * launcher is set; the company click path uses it when no company location is stored.
 */
package app.location

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.PickPositionActivity

internal fun companyPickerCoroutine(
    fragment: AddDestinationLayerFragment
) {
    val launcher = fragment.permissionLauncher
    if (launcher != null) {
        val context = fragment.requireContext()
        val launchIntent = PickPositionActivity.IntentBuilder.createIntent(context)
        launcher.launch(launchIntent)
    }
}
