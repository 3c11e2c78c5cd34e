/*
 * Finds a view by id in a fragment's view; the target must be a Fragment whose view exists.
 */
package app.ui4

import android.view.View
import androidx.fragment.app.Fragment

object FragmentViewFinder: (Any?, Int) -> View? {
	override fun invoke(target: Any?, id: Int): View? {
		val fragment = target as Fragment
		return fragment.view!!.findViewById(id)
	}
}
