/*
 * Interpolator that delegates to one shared cubic Bézier curve with control points (0.25, 0.1) and
 * (0.25, 1.0).
 */
package app.animation;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class EaseInterpolator implements Interpolator {
    public static final Interpolator EASE = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f);

    public final float getInterpolation(float time) {
        return EASE.getInterpolation(time);
    }
}
