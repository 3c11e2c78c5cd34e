/*
 * Runnable that defers one call chosen by mode: 0 expands the VisibilityController target through
 * setExpanded(true), any other value calls zzB on a zzm target.
 */
package app.ui2;

import com.google.android.gms.ads.internal.overlay.zzm;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final int mode;

    public DeferredAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((VisibilityController) target).setExpanded(true);
                return;
            default:
                ((zzm) target).zzB();
                return;
        }
    }
}
