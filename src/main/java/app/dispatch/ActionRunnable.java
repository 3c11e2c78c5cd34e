/*
 * Runs one of four deferred actions chosen by kind, casting the stored target to the type that
 * kind expects and calling into it. Kinds 0 to 2 each make a single call, and every other kind
 * updates a side sheet behavior's pending state.
 */
package app.dispatch;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.gi;

import drag.DragHelper;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0, 1 or 2 falls to the side sheet branch, so the target must match
        // its kind or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                gi.a((gi) this.target);
                return;
            case 1:
                ((com.google.android.material.timepicker.c_2) this.target).i();
                return;
            case 2:
                ((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m_2) this.target).destroy();
                return;
            default:
                // Flag b is cleared first. While the drag helper exists and is settling, a(inst.a)
                // is called again with the same value; otherwise s(inst.a) runs only when the
                // behavior's h field equals 2.
                SideSheetBehavior.c_2 inst = (SideSheetBehavior.c_2) this.target;
                inst.b = false;
                SideSheetBehavior behavior = inst.this$0;
                DragHelper dragHelper = behavior.i;
                if (dragHelper == null || !dragHelper.isSettling()) {
                    if (behavior.h == 2) {
                        behavior.s(inst.a);
                    }
                } else {
                    inst.a(inst.a);
                }
        }

    }
}
