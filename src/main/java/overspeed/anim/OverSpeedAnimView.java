/*
 * Inflates its over-speed binding lazily and drives two Lottie views, a line and a flash. The
 * constructor forces inflation and attaches one listener to each view. startAnimations shows the
 * layout and plays the line. stopAnimations, which also runs on detach, cancels both and hides the
 * layout. animationRunning blocks a second start.
 */
package overspeed.anim;

import logging.Logger;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.binding.OverSpeedBinding;
import app.dispatch.LayoutInflateSupplier;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * View that starts and stops the over-speed Lottie animations.
 */
public final class OverSpeedAnimView extends ConstraintLayout {
    @NotNull
    public final Lazy binding$delegate;
    public boolean animationRunning;

    public OverSpeedAnimView(Context activity) {
        super(activity, null, 0);
        // The Lazy must be assigned before the getBinding calls below, which inflate the layout on
        // first access.
        this.binding$delegate = LazyKt.lazy(new LayoutInflateSupplier(1, activity, this));

        // Listeners are added only here, so each animation view keeps one listener for the
        // lifetime of this view.
        LottieAnimationView overspeedLine = getBinding().overspeedLine;
        LineAnimatorListener lineAnimatorListener = new LineAnimatorListener(this);
        overspeedLine.addAnimatorListener(lineAnimatorListener);

        LottieAnimationView overspeedFlash = getBinding().overspeedFlash;
        FlashAnimatorListener flashAnimatorListener = new FlashAnimatorListener(this);
        overspeedFlash.addAnimatorListener(flashAnimatorListener);
    }

    private final OverSpeedBinding getBinding() {
        return (OverSpeedBinding) this.binding$delegate.getValue();
    }

    // Lets the animator listeners reach the private binding.
    public static final OverSpeedBinding bindingOf(OverSpeedAnimView view) {
        return view.getBinding();
    }

    public final boolean getAnimationRunning() {
        return this.animationRunning;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps the animations from running after the view leaves the window.
        stopAnimations();
    }

    public final void startAnimations() {
        Logger.tag("OverSpeedAnimView")
                .log("Starting animations - animationRunning: " + animationRunning);
        // A call while the flag is set only logs and returns, so the line animation is not
        // restarted.
        if (animationRunning) {
            return;
        }
        setVisibility(View.VISIBLE);
        animationRunning = true;
        getBinding().overspeedLine.setVisibility(View.VISIBLE);
        getBinding().overspeedLine.playAnimation();
    }

    public final void stopAnimations() {
        Logger.tag("OverSpeedAnimView").log("Stopping animations");
        getBinding().overspeedLine.cancelAnimation();
        getBinding().overspeedFlash.cancelAnimation();
        setVisibility(View.GONE);
    }

    public final void setAnimationRunning(boolean animationRunning) {
        this.animationRunning = animationRunning;
    }
}
