/*
 * Always returns the same fragment, which StoreOwnerProvider passes on as a ViewModelStoreOwner.
 */
package app.location

class OwnerProvider(
    private val owner: AddDestinationLayerFragment
) : () -> AddDestinationLayerFragment {
    override fun invoke(): AddDestinationLayerFragment = owner
}
