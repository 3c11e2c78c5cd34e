package app.ratehelper

import android.app.Activity
import android.app.AlertDialog
import android.widget.RatingBar
import app.core.listener.RateDialogListener
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * The star-rating dialog: five stars call [RateDialogListener.onPositive], fewer call
 * [RateDialogListener.onFeedback] with the count; closing it always ends with onDismissed.
 */
class RateDialog {
    var dialog: AlertDialog? = null

    /** [message] replaces the default text and [buttonColor] tints the submit button, when given. */
    @JvmOverloads
    fun showRatingDialog(activity: Activity, listener: RateDialogListener, message: CharSequence? = null, buttonColor: Int? = null) {
        if (activity.isFinishing || activity.isDestroyed) return
        val bar = RatingBar(activity).apply {
            numStars = 5
            stepSize = 1f
        }
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.rate_title)
            .setMessage(message ?: activity.getString(R.string.rate_message))
            .setView(bar)
            .setPositiveButton(R.string.rate_submit) { _, _ ->
                val stars = bar.rating.toInt()
                when {
                    stars >= 5 -> listener.onPositive()
                    stars in 1..4 -> listener.onFeedback(stars)
                }
            }
            .setNegativeButton(R.string.rate_later, null)
            .setOnDismissListener { listener.onDismissed() }
            .show()
        if (buttonColor != null) dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(buttonColor)
    }

    companion object {
        /** Opens the app's page on the store (the Play app, else the web page). */
        @JvmStatic
        fun openStore(activity: Activity) {
            val id = activity.packageName
            val market = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$id"))
            try {
                activity.startActivity(market)
            } catch (e: android.content.ActivityNotFoundException) {
                try {
                    activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://play.google.com/store/apps/details?id=$id")))
                } catch (ignored: android.content.ActivityNotFoundException) {
                }
            }
        }

        /** The feedback page (FeedbackActivity, started by name so this does not wait on that screen). */
        @JvmStatic
        fun feedbackIntent(activity: Activity): android.content.Intent =
            android.content.Intent().setClassName(activity, "gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity")
    }
}
