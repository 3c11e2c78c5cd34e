/*
 * Shares one loading dialog among nested show and hide calls tied to a lifecycle. show counts each
 * request, creates the dialog lazily and displays it only in the CREATED, STARTED or RESUMED
 * state. hide decrements the count and dismisses and drops the dialog only when the count reaches
 * zero. After ON_DESTROY the dialog is dismissed, the count is cleared and later calls are
 * ignored.
 */
package gps.speedometer.gpsspeedometer.odometer.dialog.loading

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicInteger

class LoadingManager(
    private val context: Context?,
    private val lifecycle: Lifecycle,
) : LifecycleEventObserver {

    private var dialog: LoadingDialog? = null
    /**
     * Counts outstanding show calls: two shows then one hide leave it at 1, so the dialog stays
     * visible.
     */
    private val showCount = AtomicInteger(0)
    private var destroyed = false

    init {
        lifecycle.addObserver(this)
    }

    fun show() {
        if (context == null || destroyed) return

        showCount.incrementAndGet()

        if (dialog == null) {
            dialog = LoadingDialog(context)
        }

        dialog?.let {
            if (!it.isShowing && !destroyed) {
                when (lifecycle.currentState) {
                    Lifecycle.State.CREATED,
                    Lifecycle.State.STARTED,
                    Lifecycle.State.RESUMED,
                    -> it.show()

                    else -> {}
                }
            }
        }
    }

    fun hide() {
        if (destroyed) return

        // Unmatched hide calls keep the count at zero rather than making it negative.
        if (showCount.get() > 0) {
            showCount.decrementAndGet()
        }

        if (showCount.get() > 0) {
            return
        }

        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        dialog = null
        showCount.set(0)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                destroyed = true

                dialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }

                dialog = null
                showCount.set(0)

                lifecycle.removeObserver(this)
            }

            else -> Unit
        }
    }
}
