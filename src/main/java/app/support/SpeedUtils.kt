/*
 * Stateless screen helpers that format coordinates and durations, show or hide system bars, toggle
 * orientation, share trip text and build a length-limited input dialog. toggleOrientation pairs
 * each orientation with a status bar state through setStatusBarVisible. The last four functions
 * are aliases of the formatting, sharing and navigation bar helpers.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import app.binding.DialogBinding
import logging.Logger
import app.util.OrientationState
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

/**
 * Formatting, sharing and window helpers of the screens.
 */
object SpeedUtils {
/**
 * From API 30 it uses the window insets controller and does nothing if that is null. Older
 * versions toggle the fullscreen flag instead.
 */
fun setStatusBarVisible(activity: Activity, visible: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (visible) {
            activity.window.insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
        }
    } else {
        if (visible) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}

/**
 * Splits the value into whole degrees, minutes, and seconds with one decimal. For example, 12.5
 * gives 12°30'0.0". For -0.5 the degrees truncate to 0 and lose the sign, so it is written by
 * hand: -0°30'0.0". Minutes and seconds are shown as absolute values, and any other sign stays on
 * the degrees.
 */
fun formatDegreesMinutes(value: Double): String {
    val degrees = value.toInt()
    val minutes = ((value - degrees) * 60).toInt()
    val seconds = String.format(Locale.ENGLISH, "%.1f", abs(((value - degrees) * 60 - minutes) * 60))
    return "${if (value < 0 && degrees == 0) "-" else ""}${degrees}°${abs(minutes)}'${seconds}\""
}

fun formatDecimal(value: Double): String {
    return try {
        // US symbols force a dot separator whatever the device locale, so 1.23456 becomes 1.235.
        val symbols = DecimalFormatSymbols.getInstance(Locale.US)
        DecimalFormat("0.000", symbols).format(value)
    } catch (e: Exception) {
        value.toString()
    }
}

/**
 * For example, 3725 gives 01:02:05. Hours don't wrap, so 90000 gives 25:00:00, and negative input
 * gives all zeros.
 */
fun formatDuration(seconds: Long): String {
    if (seconds < 0) return "00:00:00"
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    val s = seconds % 60
    return String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s)
}

fun hideNavigationBar(activity: Activity) {
    try {
        val window = activity.window
        // Lets content draw behind the system bars and hides the navigation bar; a swipe brings it
        // back only for a while.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.navigationBars())
    } catch (e: Exception) {
        Logger.withTag("SpeedUtils").log("hideNavigationBar error ${e.message}")
    }
}

fun toggleOrientation(activity: Activity) {
    // Any orientation other than landscape, including unspecified, switches to landscape. The
    // choice is mirrored in OrientationState, and landscape hides the status bar.
    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        OrientationState.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setStatusBarVisible(activity, true)
    } else {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        OrientationState.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setStatusBarVisible(activity, false)
    }
}

fun shareTrip(context: Context, text: String) {
    // The text, if any, goes on its own line before the store link.
    val body = StringBuilder()
    if (text.isNotEmpty()) {
        body.append("$text\n")
    }
    val playStoreUrl = "https://share.example/trip"
    if (playStoreUrl.isNotEmpty()) {
        body.append(playStoreUrl)
    }
    val shareText = body.toString()
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "Share Trip")
        putExtra(Intent.EXTRA_TEXT, shareText)
    }
    // If no activity can handle the chooser, the exception is only printed.
    try {
        context.startActivity(Intent.createChooser(shareIntent, "Share Trip"))
    } catch (e: android.content.ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Returns the dialog already shown. The confirm view hands the input to onSubmit through
 * InputConfirmListener, while buttonOk only dismisses.
 */
fun showInputDialog(activity: Activity, hint: String, onSubmit: (String) -> Unit): AlertDialog {
    val builder = AlertDialog.Builder(activity)
    builder.setCancelable(true)
    val dialog = builder.create()
    
    val binding = DialogBinding.inflate(LayoutInflater.from(activity))
    // SymbolFilter strips the listed symbols and line breaks as they are typed or pasted.
    binding.editText.filters = arrayOf(SymbolFilter())
    binding.editText.hint = hint
    // Disables the submit button and highlights the counter past 50 characters
    binding.editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val length = s?.length ?: 0
            if (length > 50) {
                binding.roundTextView.isEnabled = false
                binding.roundTextView.alpha = 0.3f
            } else {
                binding.roundTextView.isEnabled = true
                binding.roundTextView.alpha = 1.0f
            }
            // The counter shows the current length and is dimmed while the field is empty.
            binding.textView.text = s?.length.toString()
            if (length > 0) {
                binding.textView.alpha = 1.0f
                binding.textView.setTextColor(ResourcesCompat.getColor(activity.resources, if (length > 50) 2131100544 else android.R.color.white, null))
            } else {
                binding.textView.alpha = 0.2f
                binding.textView.setTextColor(ResourcesCompat.getColor(activity.resources, android.R.color.white, null))
            }
        }
    })
    
    binding.roundTextView.roundDelegate.setBackgroundColor(ResourcesCompat.getColor(activity.resources, ThemeColors.primaryColor(), null))
    binding.roundTextView.setOnClickListener(InputConfirmListener(binding, onSubmit, dialog))
    binding.buttonOk.setOnClickListener { dialog.dismiss() }
    
    val marginPx = activity.resources.getDimensionPixelSize(2131231236)
    dialog.setView(binding.root, marginPx, 0, marginPx, 0)
    dialog.show()
    
    // Stretches the dialog to full width after show(). The transparent window background leaves
    // only the inflated layout visible.
    dialog.window?.attributes?.apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
    }
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.window?.setSoftInputMode(4)
    return dialog
}

/** Same as [formatDecimal]: a coordinate with three decimals. */
fun formatCoordinate(value: Double): String = formatDecimal(value)

/** Shares [text] with the store link, as a trip share does. */
fun shareText(context: Context, text: String) = shareTrip(context, text)

/** Screens hide the navigation bar again whenever they resume. */
fun applyOnResume(activity: Activity) = hideNavigationBar(activity)

/**
 * Same as applyOnResume.
 */
fun onActivityResumed(activity: Activity) = hideNavigationBar(activity)
}
