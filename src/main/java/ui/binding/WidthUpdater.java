/*
 * Runnable that, when run, sets the width of the target view's start button to the width given at
 * construction.
 */
package ui.binding;

import android.view.ViewGroup;

import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView;

public final class WidthUpdater implements Runnable {
    public final MainBottomFunctionView target;
    public final int width;

    public WidthUpdater(MainBottomFunctionView target, int width) {
        this.target = target;
        this.width = width;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainBottomFunctionView this_run = this.target;
        ViewGroup.LayoutParams layoutParams = this_run.getStartButton().getLayoutParams();
        // A button without layout params is left unchanged; the params are set again so the new
        // width takes effect.
        if (layoutParams != null) {
            layoutParams.width = this.width;
            this_run.getStartButton().setLayoutParams(layoutParams);
        }
    }
}
