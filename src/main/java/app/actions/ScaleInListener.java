/*
 * As its animation begins, this listener marks the owning GuideBubbleDialog as busy through
 * dismissed and puts the view in its start pose: invisible and scaled to 80 percent on both axes.
 */
package app.actions;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ScaleInListener implements Animator.AnimatorListener {
    public final GuideBubbleDialog owner;
    public final View view;

    public ScaleInListener(GuideBubbleDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animation) {
        GuideBubbleDialog dialog = owner;
        // While dismissed is true, the dialog's click action ignores taps. Nothing here clears it;
        // the flag listeners do that when an animation ends.
        dialog.dismissed = true;
        view.setAlpha(0f);
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationCancel(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animation) {
    }
}
