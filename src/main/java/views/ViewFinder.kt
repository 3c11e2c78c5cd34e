package views

import android.view.View
import app.util.MiscUtils

/**
 * The lookup hand-written view bindings use: the view with the id inside one of the root's
 * children (the root itself is not matched), or null.
 */
object ViewFinder {

    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? = MiscUtils.findNestedView(id, root)

    @JvmStatic
    fun findChildById(id: Int, root: View?): View? = findChildViewById(id, root)

    @JvmStatic
    fun findById(id: Int, root: View?): View? = findChildViewById(id, root)

    @JvmStatic
    fun find(id: Int, root: View?): View? = findChildViewById(id, root)
}
