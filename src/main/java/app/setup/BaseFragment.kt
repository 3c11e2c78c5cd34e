/*
 * Base fragment that fixes the lifecycle order. onAttach stores the host activity, onCreateView
 * inflates the subclass's layout and keeps it as rootView, and onActivityCreated then calls
 * setupViews. Subclasses therefore supply only a layout id and their view wiring.
 */
package app.setup

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    var hostActivity: Activity? = null
    var rootView: View? = null
    private val viewCache = mutableMapOf<Int, View>()

    abstract fun getLayoutId(): Int
    open fun setupViews() {}

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        hostActivity = activity
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutId(), container, false).also { rootView = it }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
