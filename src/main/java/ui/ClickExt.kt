package ui

import android.view.View

/** Taps closer together than this are dropped, so a double tap opens a screen once. */
private const val CLICK_INTERVAL_MS = 500L

/** Sets a debounced click action on the view. */
fun bindClick(action: () -> Unit, view: View) {
    var lastClick = 0L
    view.setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            action()
        }
    }
}
