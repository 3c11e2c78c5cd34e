/*
 * Runnable with a kind code. Code 0 calls the static F4_2.a on the target, code 1 starts an
 * AnimatedHolder's animator, and any other code asks a SyncController to update with true.
 */
package app.dispatch;

import animation.AnimatedHolder;

import com.inmobi.media.F4_2;

import sync.SyncController;

public final class PlayerActionRunnable implements Runnable {
    public final int kind;
    /**
     * Must match the kind code's cast, or the mismatch surfaces as a ClassCastException only when
     * run executes.
     */
    public final Object target;

    public PlayerActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                F4_2.a((F4_2) this.target);
                return;
            case 1:
                ((AnimatedHolder) this.target).animator.start();
                return;
            default:
                ((SyncController) this.target).update(true);
                return;
        }
    }
}
