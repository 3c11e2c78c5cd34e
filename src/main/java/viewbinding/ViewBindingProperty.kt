package viewbinding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the views of an activity or fragment on first use and keeps the binding until the
 * owner's (for a fragment, its view's) lifecycle is destroyed.
 */
class ViewBindingProperty<R : Any, T : Any>(private val viewBinder: (R) -> T) : ReadOnlyProperty<R, T> {
    private var binding: T? = null

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        binding?.let { return it }
        val value = viewBinder(thisRef)
        val owner: LifecycleOwner? = if (thisRef is Fragment) thisRef.viewLifecycleOwner else thisRef as? LifecycleOwner
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = value
        return value
    }
}
