/*
 * First step of a chained splash progress animation. It animates the bar from 60 to 90 over the
 * activity's progress duration. The callback it passes is a SplashStepAction with index 0, whose
 * own run animates the same bar from 90 to 100.
 */
package app.ui.handlers;

import android.widget.ProgressBar;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity;

import kotlin.Unit;

/**
 * Holds the activity and bar so that the later step can reuse the same pair.
 */
public final class SplashProgressAction implements Function0 {
    public final SplashActivity activity;
    public final ProgressBar progressBar;

    public SplashProgressAction(SplashActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final Object invoke() {
        SplashActivity.Companion companion = SplashActivity.Companion;
        ProgressBar progressBar = this.progressBar;
        SplashActivity activity = this.activity;
        activity.animateProgress(progressBar, activity.getProgressDuration(), 60, 90, new SplashStepAction(activity, progressBar, 0));
        return Unit.INSTANCE;
    }
}
