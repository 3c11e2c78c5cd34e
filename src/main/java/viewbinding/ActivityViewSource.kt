package viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The root view of an activity's content, for hand-written view bindings. */
object ActivityViewSource {

    @JvmStatic
    fun findRootView(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /** A view with the given id inside the children of [view] (not [view] itself). */
    @JvmStatic
    fun findNestedView(id: Int, view: View): View? {
        val group = view as? ViewGroup ?: return null
        for (i in 0 until group.childCount) {
            group.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
