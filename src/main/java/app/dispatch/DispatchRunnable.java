/*
 * Runs one of three deferred calls picked by kind: an xa_2 call with two strings, a tab runnable,
 * or a playback event sent through a dispatcher.
 */
package app.dispatch;

import com.inmobi.media.xa_2;

import playback.LoadData;
import playback.PlaybackEventDispatcher;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * Parameters come in the order second, third, first, so callers must pass values in that order
     * rather than by field name.
     */
    public DispatchRunnable(Object second, Object third, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Short form for when only first is needed, with second and third left null; the default kind
     * dereferences second and would throw NullPointerException.
     */
    public DispatchRunnable(Object first, int kind) {
        this(null, null, first, kind);
    }

    @Override
    public final void run() {

        // Kind 1 has no case of its own and takes the default branch along with kinds 3 and above.
        switch (this.kind) {
            case 0:
            {
                String inner = (String) this.third;
                String outerQ = (String) this.first;
                xa_2.a((xa_2) this.second, inner, outerQ);
                return;
            }
            case 2:
                // The tab layout's restricted pages are applied to its tabs.
                new TabRunnable(this.first, 2).run();
                return;
            default:
            {
                // The target supplies both the index and the period id; third must be the
                // dispatcher and first the load data.
                PlaybackEventDispatcher.Target inner = (PlaybackEventDispatcher.Target) second;
                int outerQ = inner.index;
                Object entity = third;
                LoadData pdu = (LoadData) first;
                ((PlaybackEventDispatcher) entity).dispatchEvent(outerQ, inner.periodId, pdu);
                return;
            }
        }
    }
}
