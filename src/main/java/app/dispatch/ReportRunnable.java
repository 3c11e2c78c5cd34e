/*
 * Runnable holding a kind code and four captured objects. Kind 0 forwards them in order to ni.b.
 * Any other kind reports a media data event to the listener in second, using the window index read
 * from the dispatcher in first, the period id in third and the load data in fourth.
 */
package app.dispatch;

import com.inmobi.media.Hi;
import com.inmobi.media.gi;
import com.inmobi.media.ni;
import com.inmobi.media.oi;
import com.inmobi.media.po;

import mediasource.MediaLoadData;
import mediasource.MediaSource;
import mediasource.SourceEventListener;

public final class ReportRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ReportRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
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
                ni.b((po) this.first, (Hi) this.second, (oi) this.third, (gi) this.fourth);
                return;
            default:
                {
                    // Unlike the load-event path in DispatchRunnable3, the period id here comes
                    // from the captured third object, and only the window index is read from the
                    // dispatcher when run executes.
                    int windowIndex = ((SourceEventListener.Dispatcher) this.first).windowIndex;
                    MediaLoadData mediaLoadData = (MediaLoadData) this.fourth;
                    ((SourceEventListener) this.second).onMediaDataEvent(windowIndex,
                            (MediaSource.PeriodId) this.third, mediaLoadData);
                    return;
                }
        }
    }
}
