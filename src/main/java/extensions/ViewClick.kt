package extensions

import android.view.View
import app.click.setNoRepeatClickListener

/** Debounced click: runs [action] on a tap, ignoring repeated taps within 500 ms. */
fun View.click(action: () -> Unit) = setNoRepeatClickListener(action, this)
