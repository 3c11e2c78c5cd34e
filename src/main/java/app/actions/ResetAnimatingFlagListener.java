/*
 * When its animation ends, it sets the owning GuideBubbleDialog's dismissed flag back to false, so
 * the dialog's click action can advance a step again.
 */
package app.actions;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

public final class ResetAnimatingFlagListener implements Animator.AnimatorListener {
    public final GuideBubbleDialog owner;

    public ResetAnimatingFlagListener(GuideBubbleDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animation) {
        GuideBubbleDialog dialog = owner;
        // Start, cancel and repeat leave the flag as it is.
        dialog.dismissed = false;
    }

    @Override
    public final void onAnimationCancel(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animation) {
    }
}
