/*
 * When its animation starts, this listener hides the view and moves it along x by twice
 * translationOffset, which matches the first frame of the slide-in it is attached to.
 */
package app.actions;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewSlideInListener implements Animator.AnimatorListener {
    public final View view;
    public final float translationOffset;

    public ViewSlideInListener(View view, float translationOffset) {
        this.view = view;
        this.translationOffset = translationOffset;
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animation) {
        view.setAlpha(0f);
        // With an offset of 16 px, the view starts 32 px along x.
        view.setTranslationX(2 * translationOffset);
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
