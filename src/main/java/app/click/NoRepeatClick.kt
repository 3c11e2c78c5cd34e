package app.click

import android.os.SystemClock
import android.view.View

/** Minimum time between two handled clicks of one view. */
private const val NO_REPEAT_MS = 500L

/** Sets [view]'s click to run [block], dropping taps that come within 500 ms of the last one. */
fun setNoRepeatClickListener(block: () -> Unit, view: View) {
    var last = -NO_REPEAT_MS
    view.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= NO_REPEAT_MS) {
            last = now
            block()
        }
    }
}
