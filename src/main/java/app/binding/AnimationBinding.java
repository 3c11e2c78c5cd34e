/*
 * Holds a reference to a Lottie animation view, passed in together with its LinearLayout
 * container.
 */
package app.binding;

import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationBinding {

    public final LottieAnimationView animationView;

    public AnimationBinding(
            LinearLayout linearLayout,
            LottieAnimationView animationView
    ) {
        this.animationView = animationView;
    }


}
