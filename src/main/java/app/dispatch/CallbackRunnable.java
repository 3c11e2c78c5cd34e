/*
 * Runnable holding a kind code and two captured objects that performs one of six actions when run:
 * static helpers on Ik or na_2, a load-success callback, video-disabled and audio-decoder-released
 * analytics reports, or resuming a suspended task. Kinds 0 through 4 select fixed branches, and
 * any other value resumes the task.
 */
package app.dispatch;

import audio.AudioEventDispatcher;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Ik;
import com.inmobi.media.na_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;

import coroutines.ResumableTask;

import decoding.DecoderCounters;

import engine.PlayerEngine;

import java.util.HashMap;

import kotlin.Unit;

import scheduling.Dispatcher;

import video.VideoEventDispatcher;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ik.a((Ik) this.first, (HashMap) this.second);
                return;
            case 1:
                na_2.b((na_2) this.first, (AdMetaInfo) this.second);
                return;
            case 2:
                ((MolocoUnityLoadCallback) this.first).onAdLoadSuccess((String) this.second);
                return;
            case 3:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.first;
                    DecoderCounters counters = (DecoderCounters) this.second;
                    // empty on purpose: only waits for the counters' monitor
                    synchronized (counters) {}
                    // The counters reach the collector only after their monitor has been acquired
                    // and released, so a thread still holding it while updating them must finish
                    // first.
                    PlayerEngine.ComponentListener listener = dispatcher.listener;
                    listener.this$0.analyticsCollector.onVideoDisabled(counters);
                    return;
                }
            case 4:
                {
                    AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.first;
                    dispatcher.listener.this$0.analyticsCollector.onAudioDecoderReleased((String) this.second);
                    return;
                }
            default:
                {
                    // Every kind above 4 resumes the task on the captured dispatcher with Unit as
                    // its value, so the resumed code receives no payload.
                    Unit unit = Unit.INSTANCE;
                    ((ResumableTask) this.first).resume((Dispatcher) this.second, unit);
                    return;
                }
        }
    }
}
