// Stand-in for the app's choice panel (ui.ChoicePanel), which the tree lacks: only the two animations app/callbacks3/ClickDispatcher kind 3 resets and starts. Nothing creates one.
package ui;

import android.animation.Animator;

public final class ChoicePanel {
    public Animator firstAnimation;
    public Animator secondAnimation;

    public void resetAnimations() {
    }
}
