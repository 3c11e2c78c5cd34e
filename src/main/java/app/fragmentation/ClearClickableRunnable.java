/*
 * Runnable that turns off clicks on the view it was built with, each time it runs.
 */
package app.fragmentation;

import android.view.View;

public final class ClearClickableRunnable implements Runnable {
    public final View view;

    public ClearClickableRunnable(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(false);
    }
}
