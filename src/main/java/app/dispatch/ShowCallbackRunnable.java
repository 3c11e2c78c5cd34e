/*
 * Runnable with a kind code and two captured objects that routes to one of six actions: static
 * helpers on Ik or xa_2, an ad-hidden callback, or analytics reports for a video codec error,
 * audio being disabled and an audio decoder release. Kinds 0 to 4 are fixed, and any higher value
 * takes the decoder-release branch.
 */
package app.dispatch;

import audio.AudioEventDispatcher;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Ik;
import com.inmobi.media.xa_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

import engine.PlayerEngine;

import media.DecoderCounters;
import media.PlayerImpl;

import sound.SoundEventDispatcher;

import video.VideoEventDispatcher;

public final class ShowCallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ShowCallbackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ik.a((Ik) this.first, (AdMetaInfo) this.second);
                return;
            case 1:
                xa_2.a((xa_2) this.first, (String) this.second);
                return;
            case 2:
                {
                    // The ad unit id is read from the ad before the callback fires, so the
                    // callback receives only that string and not the ad object.
                    String adUnitId = ((MolocoAd) this.second).getAdUnitId();
                    ((MolocoUnityShowCallback) this.first).onAdHidden(adUnitId);
                    return;
                }
            case 3:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.first;
                    PlayerEngine.ComponentListener listener = dispatcher.listener;
                    Exception error = (Exception) this.second;
                    // The codec error is passed through unchanged to the collector of the engine
                    // that owns the listener.
                    listener.this$0.analyticsCollector.onVideoCodecError(error);
                    return;
                }
            case 4:
                {
                    AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.first;
                    DecoderCounters counters = (DecoderCounters) this.second;
                    // empty on purpose: only waits for the counters' monitor
                    synchronized (counters) {}
                    // The collector receives the counters only after their monitor has been
                    // briefly acquired, so a thread still holding it while writing them must
                    // release it first.
                    PlayerImpl.ComponentListener listener = dispatcher.listener;
                    listener.this$0.analyticsCollector.onAudioDisabled(counters);
                    return;
                }
            default:
                {
                    SoundEventDispatcher dispatcher = (SoundEventDispatcher) this.first;
                    // This branch goes through a SoundEventDispatcher, a different type from the
                    // AudioEventDispatcher used by kind 4, and calls onAudioDecoderReleased with
                    // second cast to String.
                    dispatcher.listener.this$0.analyticsCollector.onAudioDecoderReleased((String) this.second);
                    return;
                }
        }
    }
}
