/*
 * Runs against the given activity when invoked as a suspend function. If the repository allows
 * more saved locations, it opens the position picker through the activity's launcher. Otherwise it
 * shows a bold white toast about the save limit for 2000.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity

import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.CoroutineScope
import toast.ToastManager
import toast.ToastMessage

class CommonLocationsToolbarCoroutine(
    private val activity: CommonLocationsActivity
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit = with(activity) {
    if (viewModel.repository.canAddMore()) {
        pickPositionLauncher.launch(
            PickPositionActivity.IntentBuilder.createIntent(this)
        )
    } else {
        // The "5" is passed as text into the limit string's format argument.
        val text = getString(R.string.pkpos_save_limit, "5")
        val typeface = ResourcesCompat.getFont(activity, R.font.inter_900_bold)
        // A failure while showing the toast is printed and swallowed, so it never escapes the
        // coroutine.
        try {
            ToastManager.show(activity, ToastMessage(
                text,
                typeface,
                Color.WHITE
            )).show(2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
}
