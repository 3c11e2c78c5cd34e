/*
 * Runs one of four deferred tasks by kind. They are an xa_2 call with one string, a refresh of a
 * stream period from a seek timeline, an HTTP GET to a checked URL with the reply ignored, and
 * posting an audio track config to an audio event dispatcher's handler.
 */
package app.dispatch;

import android.content.Context;
import android.os.Handler;

import audio.AudioEventDispatcher;
import audio.AudioRenderer;
import audio.AudioSink;

import com.inmobi.media.xa_2;

import extractor.StreamPeriod;

import headers.StreamHeaders;

import stats.HttpClient;
import stats.UrlUtils;

import timeline.SeekTimeline;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Fixes kind 2 and stores the URL as second and the context as first, which are the types the
     * URL branch casts them to.
     */
    public TaskRunnable(String second, Context first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                xa_2.c((xa_2) this.first, (String) this.second);
                return;

            case 1: {
                StreamPeriod inst = (StreamPeriod) this.first;
                StreamHeaders headers = inst.headers;
                SeekTimeline timeline = (SeekTimeline) this.second;
                // The period keeps the given timeline only when it has no headers; with headers it
                // gets a fixed timeline built from -9223372036854775807 (Long.MIN_VALUE + 1),
                // while duration and seekability still come from the given timeline.
                inst.timeline = headers == null ? timeline : new SeekTimeline.Fixed(-9223372036854775807L);
                inst.duration = timeline.getDuration();
                // Live requires an unknown length and a timeline duration equal to that same
                // constant, and mode becomes 7 when live and 1 otherwise. For example, lengthKnown
                // false with a duration of 30000 gives live false and mode 1.
                boolean isDynamic = !inst.lengthKnown && timeline.getDuration() == -9223372036854775807L;
                inst.live = isDynamic;
                inst.mode = inst.live ? 7 : 1;
                long position = inst.duration;
                inst.listener.onInfoRefreshed(position, timeline.isSeekable(), isDynamic);
                // completePrepare runs only while prepared is false, and only after the listener
                // has been told the refreshed duration, seekability and live flag.
                if (!inst.prepared) inst.completePrepare();


                return;
            }


            case 2: {
                // getValidUrl is called with true as its second argument; a null result skips the
                // request, and the response from client.get is discarded.
                String validUrl = UrlUtils.getValidUrl((String) this.second, true);
                if (validUrl != null) {
                    HttpClient client = new HttpClient();
                    Context context = (Context) this.first;
                    client.get(context, validUrl, null, null);
                }
                return;
            }
            // Covers kinds 3 and above. When the dispatcher has no handler the config is dropped;
            // otherwise a kind 2 StringActionRunnable delivers it later on the handler's thread.
            default:
                Object sec = this.second;
                Object fir = this.first;
                AudioEventDispatcher inst2 = ((AudioRenderer.SinkListener) fir).outer.eventDispatcher;
                Handler handler = inst2.handler;
                if (handler != null) {
                    handler.post(new StringActionRunnable(2, inst2, (AudioSink.TrackConfig) sec));
                }
        }

    }
}
