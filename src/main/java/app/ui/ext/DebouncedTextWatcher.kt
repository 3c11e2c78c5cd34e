/*
 * Passes only the last edit of a quick burst to the callback. The job reference lives outside the
 * watcher, so each edit can cancel the launch still pending from the previous one.
 */
package app.ui.ext

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Cancels the pending callback on each change and calls [onDebounced] 300 ms after the last change.
 */
class DebouncedTextWatcher(
    private val jobHolder: Ref.ObjectRef<Job?>,
    private val lifecycleOwner: LifecycleCoroutineScope,
    private val onDebounced: (String) -> Any?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Reads the text now, because the Editable may change before the delayed job runs.
        val text = s?.toString().orEmpty()

        // Typing "a", "ab" and "abc" within 300 ms calls onDebounced once, with "abc".
        jobHolder.element?.cancel()
        jobHolder.element = lifecycleOwner.launch {
            delay(300)
            onDebounced(text)
        }
    }
}
