/*
 * When its animation starts, this listener marks the owning GuideBubbleDialog as busy and puts the
 * view in its start pose: fully transparent and shifted vertically by the dialog's offset.
 */
package app.actions;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ShowViewListener implements Animator.AnimatorListener {
    public final GuideBubbleDialog owner;

    public final View view;

    public ShowViewListener(GuideBubbleDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animation) {
        GuideBubbleDialog dialog = owner;
        dialog.dismissed = true;
        view.setAlpha(0f);
        // offsetLazy is read through getValue, so it is computed on first access and reused
        // afterwards. Its value must be a Number.
        view.setTranslationY(((Number) dialog.offsetLazy.getValue()).floatValue());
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
