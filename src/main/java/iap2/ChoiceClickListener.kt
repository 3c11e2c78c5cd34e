/*
 * Makes the clicked item the adapter's selection and calls onSelected, but only when the selection
 * actually changes.
 */
package iap2

import android.view.View

internal class ChoiceClickListener(
    @JvmField val adapter: ChoiceAdapter,
    @JvmField val item: IapProductItem,
    @JvmField val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (adapter.selectedItem != item) {
            adapter.selectedItem = item
            adapter.onSelected?.invoke(item, position)
        }
    }
}
