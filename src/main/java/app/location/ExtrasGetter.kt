/*
 * Gives ViewModel creation extras from a lazily resolved owner: the owner's default extras if it
 * has a default factory, otherwise CreationExtras.Empty.
 */
package app.location

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy as LazyValue

class ExtrasGetter(
    private val lazyOwner: LazyValue<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val lazyVal = lazyOwner
        // Reading the value makes the lazy owner resolve, and an owner that is not a
        // ViewModelStoreOwner fails the cast below.
        val owner = lazyVal.value
        val resolved = owner as ViewModelStoreOwner
        return (resolved as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
