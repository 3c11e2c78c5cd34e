/*
 * Mutable holder of a context, five animations and a b_2 callback, with no logic; unset fields
 * stay null.
 */
package app.ui2;

import android.content.Context;
import android.view.animation.Animation;

import Oe.b_2;

public final class AnimationHolder {
    public Context context;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public Animation popEnterAnimation;
    public Animation popExitAnimation;
    public Animation transitionAnimation;
    public b_2 callbacks;
}
