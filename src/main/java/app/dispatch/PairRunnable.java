/*
 * Runs one of two deferred calls by kind. Kind 0 passes an xa_2 and two strings to xa_2.f, and any
 * other kind unpacks a Pair and sends a paired playback event through the dispatcher owned by the
 * source list's outer object.
 */
package app.dispatch;

import android.util.Pair;

import com.inmobi.media.xa_2;

import playback.LoadData;
import playback.Period;
import playback.PlaybackEventDispatcher;

import player.SourceList;

public final class PairRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public PairRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String or = (String) this.second;
                String prevRawUrl = (String) this.third;
                xa_2.f((xa_2) this.first, or, prevRawUrl);

                return;
            }

            default: {
                PlaybackEventDispatcher inst = ((SourceList.ForwardingListener) this.first).outer.eventDispatcher;
                // The Pair's first element must be a boxed Integer and its second a Period.Id; a
                // null first element throws NullPointerException on unboxing, and any other type
                // throws ClassCastException.
                Pair obj = (Pair) this.second;
                int size = (int) obj.first;
                Period.Id periodId = (Period.Id) obj.second;
                inst.dispatchPairedEvent(size, periodId, (LoadData) this.third);
                return;
            }
        }
    }
}
