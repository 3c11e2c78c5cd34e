package app.tts

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import gps.speedometer.gpsspeedometer.odometer.R

/** Told when no engine had a voice for the device language: offer to install voice data. */
class TtsNotHearDialog : DialogFragment() {
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tts_not_hear_title)
            .setMessage(R.string.tts_not_hear_content)
            .setPositiveButton(R.string.tts_install_voice) { _, _ -> onPositive?.invoke() }
            .setNegativeButton(R.string.later) { _, _ -> onNegative?.invoke() }
            .create()
}
