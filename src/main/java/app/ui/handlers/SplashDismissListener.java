/*
 * Dialog click listener that closes the splash screen by finishing its SplashActivity. It does
 * this for any button, because the which argument is not read.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity;

public final class SplashDismissListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashActivity.Companion companion = SplashActivity.Companion;
        activity.finish();
    }
}
