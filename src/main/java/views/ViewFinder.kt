package views

import android.view.View
import android.view.ViewGroup

/**
 * The lookup hand-written view bindings use: the view with the id inside one of the root's
 * children (the root itself is not matched), or null.
 */
object ViewFinder {

    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val found = root.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    @JvmStatic
    fun findChildById(id: Int, root: View?): View? = findChildViewById(id, root)

    @JvmStatic
    fun findById(id: Int, root: View?): View? = findChildViewById(id, root)

    @JvmStatic
    fun find(id: Int, root: View?): View? = findChildViewById(id, root)
}
