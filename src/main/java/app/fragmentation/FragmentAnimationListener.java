/*
 * Listens to a fragment animation so the host's FragmentState isRunning flag can be held false
 * while the animation plays; the repeat and end callbacks do nothing.
 */
package app.fragmentation;

import android.view.animation.Animation;

public final class FragmentAnimationListener implements Animation.AnimationListener {
    public final FragmentAnimatorState fragment;
    public final Animation animation;

    public FragmentAnimationListener(FragmentAnimatorState fragmentAnimatorState, Animation animation) {
        this.fragment = fragmentAnimatorState;
        this.animation = animation;
    }

    // Marks the host as not running for the length of the animation.
    @Override
    public final void onAnimationStart(Animation animation) {
        FragmentAnimatorState fragmentAnimatorState = this.fragment;
        fragmentAnimatorState.delegate.getFragmentRecord().isRunning = false;
        // The delay is the duration of the animation given to the constructor, not the callback
        // argument, and the handler field is read directly, so it must already be set.
        fragmentAnimatorState.handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                FragmentAnimationListener.this.fragment.delegate.getFragmentRecord().isRunning = true;
            }
        }, this.animation.getDuration());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
