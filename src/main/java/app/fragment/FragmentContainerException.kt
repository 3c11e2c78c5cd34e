/*
 * Base for runtime errors that carry the fragment a container operation involved.
 */
package app.fragment

import androidx.fragment.app.Fragment

abstract class FragmentContainerException(
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
