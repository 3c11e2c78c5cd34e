/*
 * Returns the FragmentProvider's fragment as the ViewModelStoreOwner, asking the provider again on
 * every call.
 */
package app.location

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerResolver(
    private val fragmentProvider: FragmentProvider
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragmentProvider.invoke()
}
