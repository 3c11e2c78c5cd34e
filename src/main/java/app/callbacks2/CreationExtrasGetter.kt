/*
 * Supplies CreationExtras for view-model creation. Reading ownerLazy gives the owner. Its default
 * extras are returned when it provides a default factory, otherwise CreationExtras.Empty.
 */
package app.callbacks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasGetter(val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null owner fails the is-check, so the Empty branch is used.
        val owner = ownerLazy.value as ViewModelStoreOwner?
        val extras: CreationExtras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
            else CreationExtras.Empty
        return extras
    }
}
