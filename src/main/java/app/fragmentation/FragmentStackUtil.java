/*
 * Looks up the topmost SupportFragmentDelegate of a FragmentManager, either through its fragment
 * list, recursing via each match's n(), or through its back stack entries, newest first.
 */
package app.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class FragmentStackUtil {

    public static SupportFragmentDelegate findTopSupportFragment(FragmentManager fragmentManager, SupportFragmentDelegate fallback) {
        List<Fragment> fragments = fragmentManager.c.f();
        if (fragments == null) {
            return fallback;
        }
        for (int i2 = fragments.size() - 1; i2 >= 0; i2--) {

            Fragment topFragment = fragments.get(i2);

            if ((topFragment instanceof SupportFragmentDelegate) && topFragment.a >= 7 && !topFragment.z() && topFragment.J) {
                // Recurses with this fragment as the fallback, so the deepest match wins; when
                // nothing further down qualifies, this fragment itself comes back.
                return findTopSupportFragment(topFragment.n(), (SupportFragmentDelegate) topFragment);
            }
        }

        return fallback;
    }

    public static SupportFragmentDelegate findBackStackTopSupportFragment(FragmentManager fragmentManager) {
        int size = fragmentManager.d != null ? fragmentManager.d.size() : 0;
        for (int i2 = size - 1; i2 >= 0; i2--) {

            Fragment topFragment = fragmentManager.H(((FragmentManager.BackStackEntry) fragmentManager.d.get(i2)).getName());

            if (topFragment instanceof SupportFragmentDelegate) {
                return (SupportFragmentDelegate) topFragment;
            }
        }
        // Also null when the back stack list is null or empty.
        return null;
    }
}
