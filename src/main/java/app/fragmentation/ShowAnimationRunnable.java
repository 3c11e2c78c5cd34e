/*
 * Finds the support fragment listed just before the pending fragment in its s manager. It compares
 * that fragment's exit animation length with the pending fragment's enter animation length and
 * posts a ClearClickableRunnable for the H view after the difference. It ends without posting when
 * pendingFragment, H or s is null, when isRemoving is set, or when no earlier support fragment
 * exists.
 */
package app.fragmentation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base2.BaseSupportFragment;
import app.ui2.AnimationHolder;

import java.util.List;

public final class ShowAnimationRunnable implements Runnable {
    public final FragmentAnimatorState animatorState;

    public ShowAnimationRunnable(FragmentAnimatorState fragmentAnimatorState) {
        this.animatorState = fragmentAnimatorState;
    }

    // Makes the pending fragment's view unclickable after the previous fragment's exit duration minus this enter duration.
    @Override // java.lang.Runnable
    public final void run() {
        SupportFragmentDelegate supportFragmentDelegate;
        FragmentAnimatorState fragmentAnimatorState = this.animatorState;
        BaseSupportFragment pendingFragment = fragmentAnimatorState.pendingFragment;
        if (pendingFragment == null) {
            return;
        }
        fragmentAnimatorState.hostFragment.supportDelegate.getClass();
        if (fragmentAnimatorState.isRemoving) {
            return;
        }
        View view = pendingFragment.H;
        if (view == null) {
            return;
        }
        FragmentManager fragmentManager = pendingFragment.s;
        if (fragmentManager == null) {
            supportFragmentDelegate = null;
        } else {
            List<Fragment> fragments = fragmentManager.c.f();
            supportFragmentDelegate = null;
            if (fragments != null) {
                // Scanning starts just before pendingFragment; if it is not in the list, indexOf
                // gives -1, the start is -2 and the loop never runs.
                for (int size = fragments.indexOf(pendingFragment) - 1; size >= 0; size--) {

                    Fragment fragment = fragments.get(size);

                    if (fragment instanceof SupportFragmentDelegate) {
                        supportFragmentDelegate = (SupportFragmentDelegate) fragment;
                        break;
                    }
                }
            }
        }

        if (supportFragmentDelegate == null) {
            return;
        }
        FragmentAnimatorState animatorState = supportFragmentDelegate.getAnimatorState();
        // 300 ms is kept when there is no exit resource and no holder transition animation, and
        // also when the resource fails to load.
        long duration = 300;
        if (animatorState.exitAnimationResId == Integer.MIN_VALUE) {

            AnimationHolder holder = animatorState.animationHolder;

            Animation transitionAnimation = holder != null ? holder.transitionAnimation : null;
            if (transitionAnimation != null) {
                duration = transitionAnimation.getDuration();
            }
        } else {
            try {
                duration = AnimationUtils.loadAnimation(animatorState.activity, animatorState.exitAnimationResId).getDuration();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        Animation enterAnimation = fragmentAnimatorState.getEnterAnimation();
        long enterDuration = enterAnimation != null ? enterAnimation.getDuration() : 300;

        // Example: a 400 ms exit with a 300 ms enter gives a 100 ms delay, and two defaults give
        // 0; Handler treats a negative delay as none. The handler field must already be set.
        fragmentAnimatorState.handler.postDelayed(new ClearClickableRunnable(view), duration - enterDuration);
    }
}
