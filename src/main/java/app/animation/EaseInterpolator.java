package app.animation;

import android.view.animation.Interpolator;

import easing.PathInterpolators;

public final class EaseInterpolator implements Interpolator {
    /**
     * Shared curve built once; every instance delegates to it.
     */
    public static final Interpolator EASE = PathInterpolators.create(0.25f, 0.1f, 0.25f, 1.0f);

    public final float getInterpolation(float time) {
        return EASE.getInterpolation(time);
    }
}
