package dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import feature.FeatureToggles
import gps.speedometer.gpsspeedometer.odometer.R
import prefs.DailyPrefs

/**
 * The once-a-day "keep running" dialog: buttons for the auto-start screen and the battery
 * optimization exemption, each shown while this device needs it and it is not yet set. It closes
 * itself once nothing is left to set (checked again through handleResult when the user returns).
 */
class TtsDialog(private val activity: Activity) : PromptDialog(activity, 0) {

    init {
        titleView?.setText(R.string.protect_title)
        titleView?.visibility = View.VISIBLE
        contentView?.setText(R.string.protect_content)
        contentView?.visibility = View.VISIBLE
        negativeView?.setText(R.string.protect_auto_start)
        positiveView?.setText(R.string.protect_battery)
        negativeView?.setOnClickListener { openAutoStart() }
        positiveView?.setOnClickListener { openBattery() }
        refresh()
    }

    private fun refresh() {
        val toggles = FeatureToggles.getInstance()
        val needAutoStart = toggles.isPrimaryEnabled() && !DailyPrefs.isPrimaryConfigured()
        val needBattery = toggles.isSecondaryEnabled() && !DailyPrefs.isSecondaryConfigured()
        negativeView?.visibility = if (needAutoStart) View.VISIBLE else View.GONE
        positiveView?.visibility = if (needBattery) View.VISIBLE else View.GONE
        if (!needAutoStart && !needBattery && isShowing) dismiss()
    }

    private fun openAutoStart() {
        // No system API reports auto start; opening the app's settings page counts as confirmed.
        DailyPrefs.autoStartConfirmed = true
        try {
            activity.startActivityForResult(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)),
                REQUEST_AUTO_START
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refresh()
    }

    @SuppressLint("BatteryLife")
    private fun openBattery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        try {
            activity.startActivityForResult(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)),
                REQUEST_BATTERY
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The user came back from one of the settings screens (or the main screen resumed). */
    fun handleResult(requestCode: Int) {
        if (requestCode == REQUEST_AUTO_START || requestCode == REQUEST_BATTERY || requestCode == REQUEST_RESUME) {
            refresh()
        }
    }

    companion object {
        const val REQUEST_RESUME = 1001
        const val REQUEST_AUTO_START = 1004
        const val REQUEST_BATTERY = 1005
    }
}
