/*
 * Resolves the lazy owner on each call and returns its default creation extras, or
 * CreationExtras.Empty when it has no default factory. An owner that is not a ViewModelStoreOwner
 * throws on the cast.
 */
package app.location

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy as LazyValue

class ExtrasSupplier(
    private val lazyOwner: LazyValue<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value
        val ownerAsVmStore = owner as ViewModelStoreOwner
        return (ownerAsVmStore as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
