/*
 * Places an AddDestinationLayerFragment through replaceFragment, but only on first creation.
 */
package app.location

import android.os.Bundle
import app.base.BaseFragment
import app.ui.ext.replaceFragment

class AddDestinationHostFragment : BaseFragment() {
    override fun getLayoutId(): Int = 2131492906

    override fun initView(savedInstanceState: Bundle?) {
        // When restoring, the fragment manager brings back the earlier fragment, so a new one is
        // not added.
        if (savedInstanceState == null) {
            val fragment = AddDestinationLayerFragment()
            replaceFragment(fragment)
        }
    }
}
