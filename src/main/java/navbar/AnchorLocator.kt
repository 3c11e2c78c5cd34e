package navbar

import android.view.View

object AnchorLocator {

    /**
     * Hands [onBottom] the anchor's bottom edge, measured on screen from the top of the bubble's
     * parent; nothing happens without a bubble.
     */
    @JvmStatic
    fun locate(anchor: View, bubble: View?, onBottom: (Int) -> Any?) {
        bubble ?: return
        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        val parentLoc = IntArray(2)
        (bubble.parent as? View)?.getLocationOnScreen(parentLoc)
        onBottom(anchorLoc[1] - parentLoc[1] + anchor.height)
    }
}
