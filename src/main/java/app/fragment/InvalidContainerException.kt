/*
 * Thrown when a fragment is added to a container that is not a FragmentContainerView, and it keeps
 * both the fragment and the container.
 */
package app.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class InvalidContainerException(
    fragment: Fragment,
    val container: ViewGroup
) : FragmentContainerException(
    fragment,
    "Attempting to add fragment $fragment to container $container which is not a " +
        "FragmentContainerView"
)
