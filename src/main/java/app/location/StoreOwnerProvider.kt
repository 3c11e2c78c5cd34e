/*
 * Returns the OwnerProvider's fragment as the ViewModelStoreOwner, asking the provider again on
 * every call.
 */
package app.location

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val ownerProvider: OwnerProvider
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider.invoke()
}
