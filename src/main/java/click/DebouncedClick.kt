package click

import android.view.View

/** Runs [action] on a click of [view]; a repeated tap inside the lazy-click interval is dropped. */
fun setDebouncedClick(action: (View) -> Any?, view: View) = ViewClicks.setClickListener(action, view)
