/*
 * Every overload and top-level function ends in the one show(Context, CharSequence). String
 * resources are resolved first with the given context. The fragment forms use the fragment's
 * context. On the main thread the toast appears before the call returns; from another thread it is
 * posted and appears later.
 */
package common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Short messages to the user, shown as a toast (from any thread). The success, failure and error
 * forms show the same toast; the caller's text says which it is.
 */
object MessageDisplay {
    /**
     * Lazy, so the handler is made only when a toast is first sent from a background thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun show(context: Context, text: CharSequence) {
        // A Toast must be made on a thread with a looper, so calls from other threads are moved to
        // the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * getText keeps any styling spans of the resource text.
     */
    @JvmStatic
    fun show(context: Context, @StringRes resId: Int) = show(context, context.getText(resId))

    /** Shown only while [fragment] is attached. */
    @JvmStatic
    fun show(@StringRes resId: Int, fragment: Fragment) {
        fragment.context?.let { show(it, resId) }
    }

    @JvmStatic
    fun showMessage(context: Context, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showMessage(@StringRes resId: Int, fragment: Fragment) = show(resId, fragment)

    @JvmStatic
    fun showToast(context: Context, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showSuccess(context: Context, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showFailure(context: Context, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showError(context: Context, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun b(context: Context, @StringRes resId: Int) = show(context, resId)
}

fun showToast(context: Context, text: CharSequence) = MessageDisplay.show(context, text)

fun showToast(@StringRes resId: Int, fragment: Fragment) = MessageDisplay.show(resId, fragment)

/**
 * Renamed for Java because this extension compiles to the same static signature as the top-level
 * showToast(Context, CharSequence) above.
 */
@JvmName("showToastOn")
fun Context.showToast(text: CharSequence) = MessageDisplay.show(this, text)
