/*
 * Holds a view and looks up its input method manager on first use, without synchronization.
 */
package app.input

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class InputMethodHolder(val view: View) {

    val inputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
