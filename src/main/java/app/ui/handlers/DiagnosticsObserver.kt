package app.ui.handlers

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Kind 0: shows the OptionsDialog 300 ms after a diagnostics event (DelayedDialogJob). */
class DiagnosticsObserver(val activity: BaseActivity, val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (kind != 0) return
        activity.lifecycleScope.launch { DelayedDialogJob(activity).invoke(this) }
    }
}
