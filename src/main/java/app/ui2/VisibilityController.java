/*
 * Tracks whether a host's content is expanded and forwards visibility changes to the host's
 * eligible child fragments. setExpanded checks the host's current item, updates expanded and calls
 * notifyVisible, which undoes the change when host.y() is false. The first notifyVisible call only
 * marks the controller initialized.
 */
package app.ui2;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import java.util.List;

import Ne.c_2;
import x.g_2;

public final class VisibilityController {
    public Handler handler;
    public g_2 host;
    public g_2 activeFragment;
    public boolean expanded;
    public boolean locked;
    public boolean pendingShow;
    public boolean initialized;
    public boolean pendingHide;

    public final void notifyVisible(boolean visible) {
        if (!this.initialized) {
            this.initialized = true;

        } else {
            if (!this.host.y()) {
                // Flips expanded back, undoing the change setExpanded just made.
                this.expanded = !this.expanded;
                return;
            }
            // Forward the new state to the child fragments of the host.
            List<Fragment> fragmentList = this.host.n().c.f();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if ((fragment instanceof c_2) && !fragment.z() && fragment.J) {
                        ((c_2) fragment).a().c().b(visible);
                    }
                }
            }
        }
    }

    public final void setExpanded(boolean value) {
        if (value) {
            Fragment currentItem = this.host.v;
            boolean blocked;
            if (currentItem instanceof c_2) {
                blocked = !((c_2) currentItem).b();
            } else {
                // A null current item never blocks; a c_2 item blocks when b() is false, any other
                // item when B() is false.
                blocked = currentItem != null && !currentItem.B();
            }
            if (blocked) {
                return;
            }
        }

        // Setting the same value again changes nothing but still counts as initialization, so a
        // later notifyVisible will forward.
        if (this.expanded == value) {
            this.initialized = true;
            return;
        }

        this.expanded= value;
        g_2 activeFragment = this.activeFragment;

        if (value) {
            boolean consume = false;
            boolean conditionMet = this.host.y();
            if (!conditionMet) {
                this.expanded = !this.expanded;
                consume = true;
            }
            if (consume) return;

            // Throws NullPointerException if activeFragment or its d0 is null.
            activeFragment.d0.getClass();

            if (this.pendingHide) {
                this.pendingHide = false;
                activeFragment.d0.getClass();
            }

            this.notifyVisible(true);
        } else {
            this.notifyVisible(false);
            activeFragment.d0.getClass();
        }
    }
}
