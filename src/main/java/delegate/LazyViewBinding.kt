/*
 * Caches the binding per fragment view. getValue rebuilds it when the fragment's current view is
 * not the one it was made for. An observer on that view's lifecycle clears the cache on destroy.
 */
package delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment's view binding, made by [factory] on first access after the view exists and dropped with the view. */
class LazyViewBinding<T : Any>(private val factory: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    private var value: T? = null
    private var forView: android.view.View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        val cached = value
        // The identity check keeps a binding of an earlier, recreated view from being returned.
        if (cached != null && forView === view) return cached
        return factory(thisRef).also {
            value = it
            forView = view
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // This skips clearing when a newer view's binding has already replaced this
                    // one.
                    if (forView === view) {
                        value = null
                        forView = null
                    }
                }
            })
        }
    }
}
