package app.binding;

import com.airbnb.lottie.LottieAnimationView;

import overspeed.anim.OverSpeedAnimView;

/**
 * Views of overspeed_anim_layout inside an OverSpeedAnimView: the line animation
 * (animationOverSpeedBottom), played first, and the flash animation (animationOverSpeedTop) that
 * follows it.
 */
public final class OverSpeedBinding {

    public final OverSpeedAnimView rootView;

    public final LottieAnimationView overspeedLine;

    public final LottieAnimationView overspeedFlash;

    public OverSpeedBinding(OverSpeedAnimView rootView, LottieAnimationView overspeedLine, LottieAnimationView overspeedFlash) {
        this.rootView = rootView;
        this.overspeedLine = overspeedLine;
        this.overspeedFlash = overspeedFlash;
    }
}
