/*
 * Listener that, after the superclass callback, sets field h of the given StarCheckView to null
 * once its animation ends.
 */
package app.ui6;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.StarCheckView;

public final class StarHideAnimationListener extends AnimatorListenerAdapter {
    public final StarCheckView view;

    public StarHideAnimationListener(StarCheckView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.h = null;
    }
}
