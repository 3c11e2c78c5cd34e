package consent

import android.view.View
import android.view.ViewGroup

/**
 * A guide overlay laid over the main screen. While it is attached, page switches from the
 * notification bar wait, and back closes it first.
 */
open class ConsentDialog(val binding: Binding?) {
    class Binding(val root: View)

    /** Closes the overlay if it is showing; true when back was used for that. */
    open fun consumeBack(): Boolean {
        val root = binding?.root ?: return false
        val parent = root.parent as? ViewGroup ?: return false
        parent.removeView(root)
        return true
    }
}
