/*
 * Runnable holding a kind code and four captured objects. Kind 0 hands them to ni.a in captured
 * order. Any other kind treats first as a source event dispatcher, second as the listener, and
 * third and fourth as load info and media load data, then reports a load event for the
 * dispatcher's window and period.
 */
package app.dispatch;

import com.inmobi.media.Hi;
import com.inmobi.media.gi;
import com.inmobi.media.ni;
import com.inmobi.media.oi;
import com.inmobi.media.po;

import mediasource.LoadInfo;
import mediasource.MediaLoadData;
import mediasource.SourceEventListener;

public final class DispatchRunnable3 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchRunnable3(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ni.a((po) this.first, (Hi) this.second, (oi) this.third, (gi) this.fourth);
                return;
            default:
                {
                    // The window index and period id are read from the dispatcher when run
                    // executes, not when the runnable was built, so the event carries whatever the
                    // dispatcher holds at that moment.
                    SourceEventListener.Dispatcher dispatcher = (SourceEventListener.Dispatcher) this.first;
                    int windowIndex = dispatcher.windowIndex;
                    LoadInfo loadInfo = (LoadInfo) this.third;
                    MediaLoadData mediaLoadData = (MediaLoadData) this.fourth;
                    ((SourceEventListener) this.second).onLoadEvent(windowIndex, dispatcher.periodId, loadInfo,
                            mediaLoadData);
                    return;
                }
        }
    }
}
