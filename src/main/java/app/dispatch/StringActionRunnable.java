/*
 * Runnable holding a kind code, a target and a value. Kinds 0 and 1 pass the value as a String to
 * static helpers on Ik and gi. Any other kind reports a released audio track to the analytics
 * collector of the player that owns the dispatcher's listener.
 */
package app.dispatch;

import audio.AudioEventDispatcher;
import audio.AudioSink;

import com.inmobi.media.Ik;
import com.inmobi.media.gi;

import media.PlayerImpl;

public final class StringActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public StringActionRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ik.a((Ik) this.target, (String) this.value);
                return;
            case 1:
                gi.d((gi) this.target, (String) this.value);
                return;
            default:
                {
                    AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                    PlayerImpl.ComponentListener listener = dispatcher.listener;
                    AudioSink.TrackConfig config = (AudioSink.TrackConfig) this.value;
                    // This mirrors kind 1 of DeferredActionRunnable, which reports the same
                    // TrackConfig type through onAudioTrackInitialized. Here the track is reported
                    // as released.
                    listener.this$0.analyticsCollector.onAudioTrackReleased(config);
                    return;
                }
        }
    }
}
