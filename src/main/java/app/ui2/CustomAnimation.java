package app.ui2;

import android.view.animation.Animation;

/**
 * Animation that applies no transformation of its own.
 */
public final class CustomAnimation extends Animation {
}
