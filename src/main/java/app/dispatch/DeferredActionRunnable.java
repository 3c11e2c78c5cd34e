/*
 * Runnable carrying a kind code and two captured objects. When run, it forwards them to mh.a,
 * reports an initialized audio track to the analytics collector, or marks a session closed in the
 * tracker's session collection. Kinds 0 and 1 are fixed, and every other value takes the session
 * branch.
 */
package app.dispatch;

import audio.AudioEventDispatcher;
import audio.AudioSink;

import com.inmobi.media.mh;

import kotlin.jvm.functions.Function1;

import media.PlayerImpl;

import sessions.SessionEvent;
import sessions.SessionManager;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredActionRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The function comes from first and the mh instance from second, so the
                // constructor arguments must follow that order.
                mh.a((Function1) this.first, (mh) this.second);
                return;
            case 1:
                {
                    AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.first;
                    PlayerImpl.ComponentListener listener = dispatcher.listener;
                    AudioSink.TrackConfig config = (AudioSink.TrackConfig) this.second;
                    listener.this$0.analyticsCollector.onAudioTrackInitialized(config);
                    return;
                }
            default:
                {
                    SessionManager manager = (SessionManager) this.first;
                    SessionEvent event = (SessionEvent) this.second;
                    // The session is looked up by the event's session id and flagged closed
                    // instead of removed. If the lookup yields null, setClosed throws
                    // NullPointerException out of run.
                    manager.callback.this$0.tracker.sessions.get(event.sessionId).setClosed(true);
                    return;
                }
        }
    }
}
