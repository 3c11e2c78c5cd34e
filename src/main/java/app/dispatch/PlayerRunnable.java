/*
 * Runnable with a kind code. Code 0 calls the static li.a, code 1 calls n on a player UI
 * component, and any other code marks a ViewState as needing refresh.
 */
package app.dispatch;

import com.inmobi.media.li;

import widget.ViewState;

public final class PlayerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PlayerRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                li.a((li) this.target);
                return;
            case 1:
                ((com.google.android.exoplayer2.ui.d_2) this.target).n();
                return;
            // Only sets the flag. Any refresh happens later, wherever needsRefresh is read.
            default:
                ((ViewState) this.target).needsRefresh = true;
                return;
        }
    }
}
