package overspeed.anim;

import applog.Logger;

import lang.Lazy;
import lang.LazyValue;

import app.binding.OverSpeedBinding;
import app.dispatch.LayoutInflateSupplier;
import app.ui.ModuleHelper;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity;

import org.jetbrains.annotations.NotNull;

/**
 * View that starts and stops the over-speed Lottie animations.
 */
public final class OverSpeedAnimView extends ConstraintLayout {
    @NotNull
    public final LazyValue binding$delegate;
    public boolean animationRunning;

    public OverSpeedAnimView(MainV20Activity activity) {
        super(activity, null, 0);
        this.binding$delegate = Lazy.of(new LayoutInflateSupplier(1, activity, this));

        LottieAnimationView overspeedLine = getBinding().overspeedLine;
        LineAnimatorListener lineAnimatorListener = new LineAnimatorListener(this);
        overspeedLine.h.c.addListener(lineAnimatorListener);

        LottieAnimationView overspeedFlash = getBinding().overspeedFlash;
        FlashAnimatorListener flashAnimatorListener = new FlashAnimatorListener(this);
        overspeedFlash.h.c.addListener(flashAnimatorListener);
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
        stopAnimations();
    }

    public final void startAnimations() {
        Logger.tag("OverSpeedAnimView")
                .log(ModuleHelper.appendFlag("Starting animations - animationRunning: ", animationRunning));
        if (animationRunning) {
            return;
        }
        setVisibility(View.VISIBLE);
        animationRunning = true;
        getBinding().overspeedLine.setVisibility(View.VISIBLE);
        getBinding().overspeedLine.f();
    }

    public final void stopAnimations() {
        Logger.tag("OverSpeedAnimView").log("Stopping animations");
        getBinding().overspeedLine.c();
        getBinding().overspeedFlash.c();
        setVisibility(View.GONE);
    }

    public final void setAnimationRunning(boolean animationRunning) {
        this.animationRunning = animationRunning;
    }
}
