package ui;

import android.animation.Animator;

/** A panel of two choices, each with its own animation; a click resets both, then starts the chosen one (app/callbacks3/ClickDispatcher kind 3). */
public final class ChoicePanel {
    public Animator firstAnimation;
    public Animator secondAnimation;

    public void resetAnimations() {
        firstAnimation.cancel();
        secondAnimation.cancel();
    }
}
