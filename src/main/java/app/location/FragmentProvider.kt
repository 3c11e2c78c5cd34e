/*
 * Always returns the same fragment, which StoreOwnerResolver passes on as its ViewModelStoreOwner.
 */
package app.location

class FragmentProvider(
    private val fragment: AddDestinationLayerFragment
) : () -> AddDestinationLayerFragment {
    override fun invoke(): AddDestinationLayerFragment = fragment
}
