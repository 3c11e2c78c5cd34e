/*
 * Supplies ViewModel creation extras on demand by resolving the lazy owner, then using its default
 * extras when it provides a default factory, and CreationExtras.Empty otherwise.
 */
package app.callbacks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    private val lazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val value = lazy.value
        val owner = if (value is HasDefaultViewModelProviderFactory) value else null
        return owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
