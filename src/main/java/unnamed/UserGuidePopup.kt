package unnamed

import android.view.View
import android.widget.PopupWindow

/** The main screen's first-use hint, a popup over the page; [binding] holds its content view. */
class UserGuidePopup(val binding: Binding) : PopupWindow(binding.root) {
    class Binding(val root: View)
}
