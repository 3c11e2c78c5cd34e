/*
 * Animator listener that only clears the GuideHelper's animating flag when the animation ends, and
 * leaves the guide's visibility as it is.
 */
package app.subscription;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

public final class BubbleShowListener implements Animator.AnimatorListener {

    public final GuideHelper bubble;

    public BubbleShowListener(GuideHelper bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onAnimationCancel(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animator) {
        this.bubble.animating = false;
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animator) {
    }
}
