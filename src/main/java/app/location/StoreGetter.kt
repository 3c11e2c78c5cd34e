/*
 * Resolves the lazy owner and returns its ViewModelStore; an owner of the wrong type fails the
 * cast.
 */
package app.location

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy as LazyValue

class StoreGetter(
    private val lazyOwner: LazyValue<*>
) : () -> Any {
    override fun invoke(): Any = (lazyOwner.value as ViewModelStoreOwner).viewModelStore
}
